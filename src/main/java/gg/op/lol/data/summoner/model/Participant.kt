/*
 * Moshi model of one player in a game: summoner, team key, champion, position, rune build, spell
 * ids and most-champion stats. All fields are nullable.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonClass
import gg.op.lol.data.game.RuneBuild

@JsonClass(generateAdapter = true)
data class Participant(
    val summoner: SummonerInfo? = null,
    val teamKey: String? = null,
    val championId: Int? = null,
    val position: String? = null,
    val runeBuild: RuneBuild? = null,
    val spells: List<Int>? = null,
    val mostChampionStat: MostChampionStat? = null
)
