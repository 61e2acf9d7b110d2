/*
 * Carries the "data" object of a most-played-champions reply, which is null when the key is
 * missing.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gg.op.lol.data.summoner.model.RecentGamesChampionStats

@JsonClass(generateAdapter = true)
data class SummonerMostChampionsResponse(
    @Json(name = "data") val data: RecentGamesChampionStats? = null
)
