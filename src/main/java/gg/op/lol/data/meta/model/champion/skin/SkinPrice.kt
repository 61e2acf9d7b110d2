/*
 * Holds a nullable currency string and a nullable integer cost, both defaulting to null.
 */
package gg.op.lol.data.meta.model.champion.skin

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SkinPrice(
    val currency: String? = null,
    val cost: Int? = null
)
