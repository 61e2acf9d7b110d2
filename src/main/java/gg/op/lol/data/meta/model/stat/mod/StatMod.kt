/*
 * Holds one stat mod entry; every field is nullable and defaults to null.
 */
package gg.op.lol.data.meta.model.stat.mod

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatMod(
    val id: Int? = null,
    val image_url: String? = null,
    val name: String? = null,
    val short_desc: String? = null
)
