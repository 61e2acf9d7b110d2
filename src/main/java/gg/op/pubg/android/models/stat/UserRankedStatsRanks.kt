/*
 * Pairs a nullable Long rating with Double rank_points; UserRankedStats uses it for both ranks and
 * max_ranks.
 */
package gg.op.pubg.android.models.stat

import java.io.Serializable

data class UserRankedStatsRanks(val rating: Long?, val rank_points: Double?) : Serializable {
}
