/*
 * Wraps an optional list of wallpapers that defaults to null.
 */
package gg.op.lol.data.bff.model.laboratory.wallpaper

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WallPaperResponse(
    val wallpapers: List<NetworkWallpaper>? = null,
)
