/*
 * Holds subscription fields read from JSON; every property is nullable and defaults to null.
 */
package gg.op.lol.data.member.model.info

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Subscription(
    val expiry_at: Int? = null,
    val features: List<String>? = null,
    val plan_id: Int? = null,
    val plan_name: String? = null,
    val state: String? = null
)
