/*
 * Holds a list of summoner search results plus optional meta. A missing list becomes empty, while
 * missing meta stays null.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gg.op.lol.data.model.common.Meta
import gg.op.lol.data.summoner.model.SummonerInfo

@JsonClass(generateAdapter = true)
data class SummonersSearchResponse(
    @Json(name = "data") val data: List<SummonerInfo>? = listOf(),
    @Json(name = "meta") val meta: Meta? = null
)
