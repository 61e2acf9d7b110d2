/*
 * Wraps the GameInfo under the JSON key data, defaulting to an empty GameInfo().
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gg.op.lol.data.summoner.model.GameInfo

@JsonClass(generateAdapter = true)
data class MatchUpResponse(
	@Json(name = "data")
	val data: GameInfo? = GameInfo()
)
