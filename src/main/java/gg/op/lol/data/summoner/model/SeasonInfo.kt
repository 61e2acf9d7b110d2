package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 시즌 정보
 */
@JsonClass(generateAdapter = true)
data class SeasonInfo(
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "value") val value: Int? = 0,
    @Json(name = "display_value") val displayValue: String? = "",
    @Json(name = "is_preseason") val isPreseason: Boolean? = false
)
