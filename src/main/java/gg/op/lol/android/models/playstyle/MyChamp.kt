/*
 * Holds a champion's id, name, image URL and game count, each nullable.
 */
package gg.op.lol.android.models.playstyle

import java.io.Serializable

data class MyChamp(
    val championId: Int?,
    val name: String?,
    val imageUrl: String?,
    val gameCount: Int?,
) : Serializable
