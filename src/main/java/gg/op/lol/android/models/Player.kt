/*
 * Ties a participant id to champion, stats and summoner data; isWinTeam is a var, so it can be set
 * after construction.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class Player(
        val participantId: Int?,
        val champion: Champion?,
        val stats: PlayerStats?,
        val summoner: Summoner?,
    var isWinTeam: Boolean?
) : Serializable
