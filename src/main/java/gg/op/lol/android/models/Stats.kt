/*
 * Groups nullable General and Ward values; serializing fails unless both non-null values are
 * Serializable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class Stats(
    val general: General?,
    val ward: Ward?
) : Serializable
