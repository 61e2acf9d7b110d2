/*
 * Holds a game's start and end timestamps as nullable Longs that default to zero.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameMeta(
    @Json(name = "end_timestamp") val endTimestamp: Long? = 0,
    @Json(name = "start_timestamp") val startTimestamp: Long? = 0,
)
