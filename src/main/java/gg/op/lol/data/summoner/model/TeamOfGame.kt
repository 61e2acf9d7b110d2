/*
 * Pairs a team key with its GameStat, decoded from key and game_stat.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamOfGame(
    @Json(name = "key") val key: String? = "",
    @Json(name = "game_stat") val gameStat: GameStat? = GameStat()
)
