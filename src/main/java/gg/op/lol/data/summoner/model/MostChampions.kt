package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent keys take the declared defaults, and explicit nulls stay null.
 */
@JsonClass(generateAdapter = true)
data class MostChampions (
    @Json(name = "game_type") val gameType: String? = "",
    @Json(name = "season_id") val seasonId: Int? = 0,
    @Json(name = "play") val play: Int? = 0,
    @Json(name = "win") val win: Int? = 0,
    @Json(name = "lose") val lose: Int? = 0,
    @Json(name = "champion_stats") val championStats: List<ChampionStat>? = emptyList()
)
