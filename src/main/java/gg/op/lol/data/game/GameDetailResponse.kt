/*
 * Wraps a GameInfo under the JSON key data, defaulting to an empty GameInfo instance.
 */
package gg.op.lol.data.game

import gg.op.lol.data.summoner.model.GameInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameDetailResponse(
    @Json(name = "data")
    val data: GameInfo? = GameInfo()
)
