/*
 * Serializable data class that pairs two nullable MapPosition values, min and max.
 */
package gg.op.pubg.android.model.map

import java.io.Serializable

data class MapBound(
        var min: MapPosition?,
        var max: MapPosition?
) : Serializable
