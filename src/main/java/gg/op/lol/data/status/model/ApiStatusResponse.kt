/*
 * Holds the topics list of a status reply, empty when absent.
 */
package gg.op.lol.data.status.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiStatusResponse(
    @Json(name = "topics")
    val topics: List<Topic>? = listOf()
)
