/*
 * Holds a frames list and a frame interval, each with a default for an absent key.
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Timeline (
        @Json(name="frames") val frames: List<Frame>? = emptyList(),
        @Json(name="frame_interval") val frameInterval: Int? = 0
)
