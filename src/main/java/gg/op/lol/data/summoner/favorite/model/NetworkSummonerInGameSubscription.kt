/*
 * Models one in-game subscription read from JSON: id, mid, region and summoner id, all nullable
 * defaulting to null.
 */
package gg.op.lol.data.summoner.favorite.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSummonerInGameSubscription(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "mid") val mid: Int? = null,
    @Json(name = "region") val region: String? = null,
    @Json(name = "summoner_id") val summonerId: String? = null
)
