/*
 * Holds a map's id and image URL; either may be null.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class MapInfo(
    val mapId: Int?,
    val imageUrl: String?
) : Serializable
