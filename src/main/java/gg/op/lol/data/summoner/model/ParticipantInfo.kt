/*
 * Moshi model of a game participant with items, rune, spells, stats, summoner, team key, tier and
 * trinket item. Each field defaults to null when the answer omits it.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticipantInfo(
    val championId: Int? = null,
    val items: List<Int>? = null,
    val participantId: Int? = null,
    val position: String? = null,
    val rune: Rune? = null,
    val spells: List<Int>? = null,
    val stats: Stats? = null,
    val summoner: Summoner? = null,
    val teamKey: String? = null,
    val tierInfo: TierInfo? = null,
    val trinketItem: Int? = null
)
