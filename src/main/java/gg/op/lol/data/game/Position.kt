/*
 * Holds an x and y integer pair decoded from JSON, where an absent key defaults to 0.
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Position(
    @Json(name = "x")
    val x: Int? = 0,
    @Json(name = "y")
    val y: Int? = 0
)
