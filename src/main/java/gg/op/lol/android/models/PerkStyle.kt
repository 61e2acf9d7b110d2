/*
 * Serializable value holding a perk style's nullable name, description, slogan and image URL.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class PerkStyle(
        val name: String?,
        val description: String?,
        val slogan: String?,
        val imageUrl: String?
) : Serializable
