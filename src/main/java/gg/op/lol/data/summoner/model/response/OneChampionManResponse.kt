/*
 * Response wrapper for a nullable OneChampionMan list that defaults to an empty list.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gg.op.lol.data.summoner.model.OneChampionMan

@JsonClass(generateAdapter = true)
data class OneChampionManResponse(
    @Json(name = "data")
    val data: List<OneChampionMan>? = emptyList()
)
