/*
 * Holds one champion expert badge read from JSON, with every field nullable and defaulting to
 * null.
 */
package gg.op.lol.data.summoner.model.champion.expert.badge

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionExpertBadge(
    val count: Int? = null,
    val group: String? = null,
    val type: String? = null,
)
