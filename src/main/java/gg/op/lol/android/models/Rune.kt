/*
 * Describes one rune by id, name, image URL and nullable count.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class Rune(
    val id: String?,
    val name: String?,
    val imageUrl: String?,
    val count: Int?
) : Serializable
