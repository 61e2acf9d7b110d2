/*
 * Pairs a game id with its team list and a damage maximum, each nullable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class GameDetail(
    val gameId: String?,
    val maxOfTotalDamageDealtToChampions: Int?,
    val teams: List<Team>?
) : Serializable
