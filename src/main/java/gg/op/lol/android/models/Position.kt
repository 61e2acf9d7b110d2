/*
 * Holds nullable game, win and loss counts for one position, Java-serializable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class Position(
    val games: Int?,
    val wins: Int?,
    val position: String?,
    val positionName: String?,
    val losses: Int?
) : Serializable
