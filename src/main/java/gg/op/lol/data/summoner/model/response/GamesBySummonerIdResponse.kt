/*
 * Response body with a nullable game list and game metadata; absent keys default to an empty list
 * and GameMeta().
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gg.op.lol.data.summoner.model.GameInfo
import gg.op.lol.data.summoner.model.GameMeta

@JsonClass(generateAdapter = true)
data class GamesBySummonerIdResponse(
    @Json(name = "data")
    val data: List<GameInfo>? = emptyList(),
    @Json(name = "meta")
    val meta: GameMeta? = GameMeta()
)
