/*
 * Pairs a nullable game count with a nullable list of player entries.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class MostGamePlayers (
    val gameCount: Int?,
    val players: List<MostGamePlayer>?
) : Serializable
