/*
 * Holds tier, division, lp and two image URLs as nullable strings, each defaulting to "" when its
 * JSON key is absent.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TierInfo(
    @Json(name = "tier") val tier: String? = "",
    @Json(name = "division") val division: String? = "",
    @Json(name = "lp") val lp: String? = "",
    @Json(name = "tier_image_url") val tierImageUrl: String? = "",
    @Json(name = "border_image_url") val borderImageUrl: String? = ""
)
