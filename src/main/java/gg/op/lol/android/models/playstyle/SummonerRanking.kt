/*
 * One ranking row with a numeric value, rank, game count and KDA text, each nullable.
 */
package gg.op.lol.android.models.playstyle

import java.io.Serializable

data class SummonerRanking(
        val isMe: Boolean?,
        val name: String?,
        val imageUrl: String?,
        val value: Double?,
        val rank: Int?,
        val gameCount: Int?,
        val kdaString: String?
): Serializable
