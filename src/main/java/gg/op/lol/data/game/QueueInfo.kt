/*
 * Holds a queue's numeric id and two text fields decoded from JSON; absent keys default to 0 or an
 * empty string.
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueueInfo(
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "queue_translate")
    val queueTranslate: String? = "",
    @Json(name = "game_type")
    val gameType: String? = ""
)
