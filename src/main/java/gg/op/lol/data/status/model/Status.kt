/*
 * Pairs an optional maintenance notice with optional topics, both defaulting to empty values.
 */
package gg.op.lol.data.status.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Status(
    @Json(name = "maintenance")
    val maintenance: Maintenance? = Maintenance(),
    @Json(name = "topics")
    val topics: List<Topic>? = listOf()
)
