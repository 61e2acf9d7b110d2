/*
 * One nullable score entry with its badge text and win flag.
 */
package gg.op.lol.android.models.performance

import java.io.Serializable

data class OpScoreValue(
        val opScore: Double?,
        val opScoreBadge: String?,
        val isWin: Boolean?
): Serializable
