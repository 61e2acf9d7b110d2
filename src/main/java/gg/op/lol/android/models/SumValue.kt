/*
 * Pairs nullable win and loss sum texts as a Serializable value.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class SumValue (
    val winSumValue: String?,
    val loseSumValue: String?
) : Serializable
