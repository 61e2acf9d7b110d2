/*
 * Holds one achievement's display fields, each nullable and Java-serializable as a whole.
 */
package gg.op.lol.android.models.playstyle

import java.io.Serializable

data class Achievement(
    val name: String?,
    val description: String?,
    val count: Int?,
    val imageUrl: String?,
) : Serializable
