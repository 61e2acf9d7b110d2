/*
 * One ranking entry with a rank, a Summoner and a ChampionStat, each defaulting to null.
 */
package gg.op.lol.data.summoner.model.ranking

import gg.op.lol.data.summoner.model.ChampionStat
import gg.op.lol.data.summoner.model.Summoner

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankingFromServer(
    val rank: Int? = null,
    val summoner: Summoner? = null,
    val most_champion_stat: ChampionStat? = null
)
