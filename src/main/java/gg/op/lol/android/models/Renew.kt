/*
 * Carries a nullable finished flag, timeout value and float progress ratio.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class Renew(
    val isFinished: Boolean?,
    val checkTimeout: Long?,
    val progressRatio: Float?
) : Serializable
