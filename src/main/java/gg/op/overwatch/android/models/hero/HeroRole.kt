/*
 * Names a hero role with an id and image URL; every field may be null.
 */
package gg.op.overwatch.android.models.hero

import java.io.Serializable

data class HeroRole(
        val id: Int?,
        val name: String?,
        val imageUrl: String?
) : Serializable
