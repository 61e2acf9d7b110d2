/*
 * Holds a wallpaper's two image URLs, both optional and defaulting to null.
 */
package gg.op.lol.data.bff.model.laboratory.wallpaper

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Assets(
    val origin_url: String? = null,
    val thumbnail_url: String? = null,
)
