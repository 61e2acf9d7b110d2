/*
 * Holds one champion's results and stats; percentOfPlayed is kept as text rather than a number.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class MostChampion(
    val champion: Champion?,
    val general: MostChampionGeneral?,
    val win: Int?,
    val loss: Int?,
    val cs: Int?,
    val played: Int?,
    val percentOfPlayed: String?,
    val rank: Int?
) : Serializable
