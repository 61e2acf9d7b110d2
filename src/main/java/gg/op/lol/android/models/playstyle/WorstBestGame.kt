/*
 * Carries one game's stats, result and champion, with isBest marking best or worst; every field is
 * nullable and the class is Serializable.
 */
package gg.op.lol.android.models.playstyle

import java.io.Serializable

data class WorstBestGame(
    val gameId: Long?,
    val queueType: String?,
    val gameCreateDate: Long?,
    val gameLength: Long?,
    val mmr: Long?,
    val kda: String?,
    val kills: Int?,
    val isWin: Boolean?,
    val assists: Int?,
    val deaths: Int?,
    val imageUrl: String?,
    val championName: String?,
    val isBest: Boolean?
) : Serializable
