/*
 * Pairs a rank with a total, both nullable and defaulting to 0 when absent from JSON.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LadderRankInfo(
    @Json(name = "rank") val rank: Int? = 0,
    @Json(name = "total") val total: Int? = 0
)
