/*
 * Wraps a success flag and a list of summoner ranking rows.
 */
package gg.op.lol.android.models.playstyle

import java.io.Serializable

data class PlayHistoryRanking(
        val success: Boolean?,
        val summonerList: List<SummonerRanking>?
): Serializable
