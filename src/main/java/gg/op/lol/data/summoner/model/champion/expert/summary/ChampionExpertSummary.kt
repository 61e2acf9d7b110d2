/*
 * An id and a play count, both nullable and null by default.
 */
package gg.op.lol.data.summoner.model.champion.expert.summary

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionExpertSummary(
    val id: Int? = null,
    val play: Int? = null,
)
