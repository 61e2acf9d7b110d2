/*
 * Nullable sale fields: currency, integer cost, float discount rate, and start and end kept as
 * strings.
 */
package gg.op.lol.data.meta.model.champion.skin

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SkinSale(
    val currency: String? = null,
    val cost: Int? = null,
    val discount_rate: Float? = null,
    val started_at: String? = null,
    val ended_at: String? = null
)
