/*
 * Wraps an optional list of ChampionExpertsBadge from the JSON data key; a missing key or a null
 * value gives null.
 */
package gg.op.lol.data.summoner.model.response

import gg.op.lol.data.summoner.model.ChampionExpertsBadge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionExpertsBadgeResponse(
    @Json(name = "data") val data: List<ChampionExpertsBadge>? = null
)
