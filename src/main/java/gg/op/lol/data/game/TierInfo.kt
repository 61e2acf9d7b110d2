/*
 * Holds one tier entry read from JSON: tier name, division, lp and two image URLs, each with a
 * default used when its key is absent.
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TierInfo (
        @Json(name="tier") val tier: String? = "",
        @Json(name="division") val division: Int? = 0,
        @Json(name="lp") val lp: Int? = 0,
        @Json(name="tier_image_url") val tierImageUrl: String? = "",
        @Json(name="border_image_url") val borderImageUrl: String? = ""
)
