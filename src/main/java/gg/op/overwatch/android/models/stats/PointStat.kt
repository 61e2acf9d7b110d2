/*
 * Holds one named statistic with nullable values, an average, percentages and a comparison string,
 * Java-serializable.
 */
package gg.op.overwatch.android.models.stats

import java.io.Serializable

data class PointStat(
    val key: String?,
    val value: Double?,
    val value1: Double?,
    val value2: Double?,
    val average: Double?,
    val percentage: Int?,
    val percentage1: Int?,
    val percentage2: Int?,
    val compare: String?
) : Serializable
