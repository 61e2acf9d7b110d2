/*
 * One participant's summoner, champion, spells, perks and ranked stats; Java serialization needs
 * each nested value to be Serializable too.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class Participants (
    val summoner: InGameSummoner?,
    val champion: Champion?,
    val spells: List<Spell>?,
    val perks: InGamePerkWrapper?,
    val rankedChampionStats: RankedChampionStats?
) : Serializable
