package gg.op.lol.data.bff.model.winner

import com.squareup.moshi.JsonClass

/**
 * Optional banner visibility flag and URL, both defaulting to null when absent.
 */
@JsonClass(generateAdapter = true)
data class WinnerBannerResponse(
    val visibility: Boolean? = null,
    val banner_url: String? = null
)
