/*
 * One per-life figure made of an Int value, a Double average and an Int percentage.
 */
package gg.op.overwatch.android.models.stats

import java.io.Serializable

data class PerLifeStat(
        val value: Int?,
        val average: Double?,
        val percentage: Int?
) : Serializable
