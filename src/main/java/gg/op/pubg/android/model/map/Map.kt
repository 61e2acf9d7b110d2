/*
 * Serializable holder for a map's id, name and tile option, all nullable and mutable.
 */
package gg.op.pubg.android.model.map

import java.io.Serializable

data class Map(
        var id: String?,
        var name: String?,
        var tile_option: TileOption?
) : Serializable
