/*
 * Binds the id, queue_translate and game_type JSON keys to nullable fields, with the translate
 * property carrying queue_translate.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueueInfo(
    @Json(name = "id")
    val id: Int? = 0,
    @Json(name = "queue_translate")
    val translate: String? = "",
    @Json(name = "game_type")
    val gameType: String? = ""
)
