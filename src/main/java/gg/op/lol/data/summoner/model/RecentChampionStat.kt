/*
 * Holds one champion's recent play, win, kill, death and assist counts keyed by id, each
 * defaulting to 0 when the JSON omits it.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentChampionStat(
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "play") val play: Int? = 0,
    @Json(name = "win") val win: Int? = 0,
    @Json(name = "kill") val kill: Int? = 0,
    @Json(name = "death") val death: Int? = 0,
    @Json(name = "assist") val assist: Int? = 0
)
