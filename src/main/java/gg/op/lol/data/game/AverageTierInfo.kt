package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * These defaults apply only to absent keys. An explicit JSON null replaces them with null.
 */
@JsonClass(generateAdapter = true)
data class AverageTierInfo(
        @Json(name = "tier") val tier: String? = "",
        @Json(name = "division") val division: Int? = 0,
        @Json(name = "lp") val lp: Any? = Any(),
        @Json(name = "tier_image_url") val tierImageUrl: String? = "",
        @Json(name = "border_image_url") val borderImageUrl: String? = ""
)
