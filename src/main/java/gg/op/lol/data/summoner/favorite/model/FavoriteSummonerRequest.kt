/*
 * Request body for a favorite entry: summoner_id and region are required, while memo and tags
 * default to null when omitted.
 */
package gg.op.lol.data.summoner.favorite.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class FavoriteSummonerRequest(
    @Json(name = "summoner_id")
    val summonerId: String,
    @Json(name = "region")
    val region: String,
    @Json(name = "memo")
    val memo: String? = null,
    @Json(name = "tags")
    val tags: List<String>? = null,
)
