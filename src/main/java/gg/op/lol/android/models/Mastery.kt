/*
 * Wraps one nullable image URL as a serializable value with generated equality.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class Mastery(
    val imageUrl: String?
) : Serializable
