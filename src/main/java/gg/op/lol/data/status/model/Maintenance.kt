/*
 * Holds a maintenance notice's created and ended times plus message, as nullable strings
 * defaulting to empty.
 */
package gg.op.lol.data.status.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Maintenance(
    @Json(name = "created_at")
    val createdAt: String? = "",
    @Json(name = "ended_at")
    val endedAt: String? = "",
    @Json(name = "message")
    val message: String? = ""
)
