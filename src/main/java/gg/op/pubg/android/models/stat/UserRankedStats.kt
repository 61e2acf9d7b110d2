/*
 * Combines nullable tier, stats, grade and two UserRankedStatsRanks values, ranks and max_ranks,
 * into one Serializable record.
 */
package gg.op.pubg.android.models.stat

import java.io.Serializable

data class UserRankedStats(
        val tier: UserRankedStatsTier?,
        val stats: UserRankedStatsStats?,
        val ranks: UserRankedStatsRanks?,
        val max_ranks: UserRankedStatsRanks?,
        val grade: String?
) : Serializable {
}
