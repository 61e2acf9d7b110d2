/*
 * Summarises recent games as win, lose and play counts plus a MostChampionStat list, defaulting to
 * zero or an empty list.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentGamesChampionStats(
    @Json(name = "win") val win: Int? = 0,
    @Json(name = "lose") val lose: Int? = 0,
    @Json(name = "play") val play: Int? = 0,
    @Json(name = "champion_stats") val championStats: List<MostChampionStat>? = listOf()
)
