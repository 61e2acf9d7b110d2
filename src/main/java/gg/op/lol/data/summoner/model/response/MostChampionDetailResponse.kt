/*
 * Response wrapper for one MostChampions value, defaulting to MostChampions() when the key is
 * absent.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gg.op.lol.data.summoner.model.MostChampions

@JsonClass(generateAdapter = true)
data class MostChampionDetailResponse(
    @Json(name = "data")
    val data: MostChampions? = MostChampions()
)
