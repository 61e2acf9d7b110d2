/*
 * Wraps a summoner summary, which defaults to an empty SummonerSummary when "data" is missing.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SummonerSummaryResponse(
    @Json(name = "data") val data: SummonerSummary? = SummonerSummary()
)
