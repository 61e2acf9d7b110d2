/*
 * Groups a position with its OpScore, TierRank and FactorValue stats, all nullable.
 */
package gg.op.lol.android.models.performance

import gg.op.lol.android.models.TierRank
import java.io.Serializable

data class Performance(
        val position: String?,
        val opScore: OpScore?,
        val tierRank: TierRank?,

        val stats: List<FactorValue>?

) : Serializable
