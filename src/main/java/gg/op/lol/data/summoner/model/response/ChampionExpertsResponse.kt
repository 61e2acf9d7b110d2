/*
 * Holds a required, non-null list of ChampionExperts taken from the JSON data key.
 */
package gg.op.lol.data.summoner.model.response

import gg.op.lol.data.summoner.model.ChampionExperts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionExpertsResponse(
        @Json(name = "data") val data: List<ChampionExperts>
)
