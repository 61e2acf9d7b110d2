/*
 * Max, avg and min sit beside the OpScoreValue list; any may be null.
 */
package gg.op.lol.android.models.performance

import java.io.Serializable

data class OpScore(
    val max: Double?,
    val avg: Double?,
    val min: Double?,
    val opScores: List<OpScoreValue>?
): Serializable
