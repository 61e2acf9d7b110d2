/*
 * Holds one state entry read from JSON with type, value and created_at keys; every property
 * defaults to null when absent.
 */
package gg.op.lol.data.bff.model.migration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class NetworkMigrationState(
    @Json(name = "type")
    val type: String? = null,
    @Json(name = "value")
    val value: Boolean? = null,
    @Json(name = "created_at")
    val createdAt: String? = null,
)
