/*
 * Holds one league entry's queue, tier, win and loss counts, streak flags, update time, series and
 * league.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter is nullable with a default, so a missing key gets the default while an explicit
 * null stays null. Moshi uses LeagueStatInfoJsonAdapter for it.
 */
@JsonClass(generateAdapter = true)
internal data class LeagueStatInfo(
    @Json(name = "queue_info") val queueInfo: QueueInfo? = QueueInfo(),
    @Json(name = "tier_info") val tierInfo: TierInfo? = TierInfo(),
    @Json(name = "win") val win: Int? = 0,
    @Json(name = "lose") val lose: Int? = 0,
    @Json(name = "is_hot_streak") val isHotStreak: Boolean? = false,
    @Json(name = "is_fresh_blood") val isFreshBlood: Boolean? = false,
    @Json(name = "is_veteran") val isVeteran: Boolean? = false,
    @Json(name = "updated_at") val updatedAt: String? = "",
    @Json(name = "series") val series: Series? = Series(),
    @Json(name = "league") val league: League? = League()
)
