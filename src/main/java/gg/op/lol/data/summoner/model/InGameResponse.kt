/*
 * Wraps the in-game payload found under the data key, defaulting to an empty InGame.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InGameResponse(
    @Json(name = "data") val data: InGame? = InGame()
)
