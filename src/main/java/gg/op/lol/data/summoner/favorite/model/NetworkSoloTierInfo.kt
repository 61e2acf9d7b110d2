/*
 * Holds a solo tier, division and tier image URL read from JSON; every property is nullable and
 * defaults to null.
 */
package gg.op.lol.data.summoner.favorite.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSoloTierInfo(
    @Json(name = "tier") val tier: String? = null,
    @Json(name = "division") val division: Int? = null,
    @Json(name = "tier_image_url") val tierImageUrl: String? = null
)
