/*
 * Mutable, serializable data class that groups a url, a min_zoom to max_zoom range and two
 * MapBound values.
 */
package gg.op.pubg.android.model.map

import java.io.Serializable

data class TileOption(
        var url: String?,
        var min_zoom: Int?,
        var max_zoom: Int?,
        var max_bounds: MapBound?,
        var tile_bounds: MapBound?
) : Serializable
