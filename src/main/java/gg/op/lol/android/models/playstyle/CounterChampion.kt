/*
 * Describes one champion with its image, win rate and game, win and loss counts, every field
 * nullable.
 */
package gg.op.lol.android.models.playstyle

import java.io.Serializable

data class CounterChampion(
    val championId: Int?,
    val imageUrl: String?,
    val name: String?,
    val winRate: Float?,
    val gameCount: Int?,
    val winsCount: Int?,
    val lossesCount: Int?,
) : Serializable
