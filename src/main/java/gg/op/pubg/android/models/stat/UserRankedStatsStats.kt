/*
 * Holds one player's ranked statistics as counts, sums, maxima and averages, plus current and peak
 * ranks.
 */
package gg.op.pubg.android.models.stat

import java.io.Serializable

/**
 * Every field is nullable, so absent values stay null; a non-null ranks or max_ranks must itself
 * be Serializable, or Java serialization of this object fails.
 */
data class UserRankedStatsStats(
    val rating: Int?,
    val rank_points: Double?,
    val best_rank_point: Double?,
    val matches_cnt: Int?,
    val win_matches_cnt: Int?,
    val topten_matches_cnt: Int?,
    val kills_sum: Int?,
    val kills_max: Int?,
    val assists_sum: Int?,
    val headshot_kills_sum: Int?,
    val deaths_sum: Int?,
    val longest_kill_max: Double?,
    val rank_avg: Double?,
    val damage_dealt_avg: Double?,
    val time_survived_avg: Double?,
    val ranks: UserRankedStatsRanks?,
    val max_ranks: UserRankedStatsRanks?
) : Serializable
