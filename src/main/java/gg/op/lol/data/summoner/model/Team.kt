/*
 * Moshi model of one team in a game: its key, average tier and banned champion ids. The ban list
 * may contain null entries.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Team(
    val key: String? = null,
    val averageTierInfo: TierInfo? = null,
    val bannedChampions: List<Int?>? = null
)
