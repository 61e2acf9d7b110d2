/*
 * One mastery entry with an image, its current rank and its maximum rank.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class MyBuildMasteryRow (
    val name: String?,
    val imageUrl: String?,
    val rank: Int?,
    val maxRank: Int?
) : Serializable
