/*
 * Describes one wallpaper entry through assets, hit, id, sort, state and summary, each nullable
 * and defaulting to null.
 */
package gg.op.lol.data.bff.model.laboratory.wallpaper

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkWallpaper(
    val assets: Assets? = null,
    val hit: Int? = null,
    val id: Int? = null,
    val sort: Int? = null,
    val state: String? = null,
    val summary: String? = null,
)
