/*
 * Models a favorite entry from JSON: its id, region, the nested summoner, a memo and a list of
 * tags, all nullable.
 */
package gg.op.lol.data.summoner.favorite.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewNetworkFavoriteSummoner(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "region") val region: String? = null,
    @Json(name = "summoner") val summoner: NetworkSummonerForFavorite? = null,
    @Json(name = "memo") val memo: String? = null,
    @Json(name = "tags") val tags: List<String>? = null
)
