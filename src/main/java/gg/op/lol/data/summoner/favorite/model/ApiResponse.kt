/*
 * Holds the success flag of a response, null when the key is absent.
 */
package gg.op.lol.data.summoner.favorite.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class ApiResponse(
    @Json(name = "success")
    val success: Boolean? = null,
)
