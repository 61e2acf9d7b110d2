/*
 * Describes one skill with description text plus video and image URLs, all nullable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class ChampionSkill(
    val description: String?,
    val videoUrl: String?,
    val imageUrl: String?,
) : Serializable
