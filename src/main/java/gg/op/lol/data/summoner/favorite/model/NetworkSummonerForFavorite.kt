/*
 * Models a favorited summoner as read from JSON: ids, names, level, profile image and a nested
 * NetworkSoloTierInfo, all nullable with null defaults.
 */
package gg.op.lol.data.summoner.favorite.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSummonerForFavorite(
    @Json(name = "summoner_id") val summonerId: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "game_name") val gameName: String? = null,
    @Json(name = "tagline") val tagLine: String? = null,
    @Json(name = "solo_tier_info") val soloTierInfo: NetworkSoloTierInfo? = null,
    @Json(name = "level") val level: Int? = null,
    @Json(name = "profile_image_url") val profileImageUrl: String? = null
)
