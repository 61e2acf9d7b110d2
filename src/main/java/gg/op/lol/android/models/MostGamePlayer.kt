/*
 * Holds a summonerName with count, wins and losses, all nullable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class MostGamePlayer(
    val summonerName: String?,
    val count: Int?,
    val wins: Int?,
    val losses: Int?
) : Serializable
