/*
 * Holds ranked entries as a list but normal as one Performance, both nullable.
 */
package gg.op.lol.android.models.performance

import java.io.Serializable

data class PerformanceData(
        val ranked: List<Performance>?,
        val normal: Performance?
) : Serializable
