/*
 * Three nullable strings read from snake_case JSON keys; a missing key takes the declared default,
 * while an explicit JSON null gives null.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlreadyRenewalResponse(
    @Json(name = "last_updated_at") val lastUpdatedAt: String? = "",
    @Json(name = "message") val message: String? = "",
    @Json(name = "renewable_at") val renewableAt: String? = ""
)
