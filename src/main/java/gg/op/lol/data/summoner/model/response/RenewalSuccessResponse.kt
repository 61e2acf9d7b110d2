package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 소환사 정보 갱신 response
 */
@JsonClass(generateAdapter = true)
data class RenewalSuccessResponse(
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "last_updated_at")
    val lastUpdatedAt: String? = "",
    @Json(name = "renewable_at")
    val renewableAt: String? = ""
)
