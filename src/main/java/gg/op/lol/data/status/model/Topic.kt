/*
 * A status topic with four string fields, each defaulting to an empty string when not supplied.
 */
package gg.op.lol.data.status.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Topic(
    @Json(name = "display_name")
    val displayName: String? = "",
    @Json(name = "key")
    val key: String? = "",
    @Json(name = "message")
    val message: String? = "",
    @Json(name = "status")
    val status: String? = "",
)
