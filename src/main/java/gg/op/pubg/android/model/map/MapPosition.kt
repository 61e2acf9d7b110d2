/*
 * Serializable data class for nullable x and y values; equality compares both values.
 */
package gg.op.pubg.android.model.map

import java.io.Serializable

data class MapPosition(
        var x: Double?,
        var y: Double?
) : Serializable
