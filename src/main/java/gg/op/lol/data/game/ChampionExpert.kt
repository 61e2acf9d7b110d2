/*
 * Wraps a SimpleStat read from the JSON data key, defaulting to SimpleStat().
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionExpert(
    @Json(name = "data") val simpleStat: SimpleStat? = SimpleStat()
)
