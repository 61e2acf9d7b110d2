/*
 * Holds an optional message string read from the "message" key, null when absent.
 */
package gg.op.lol.data.summoner.model.gpm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageResponse(

    /** 메시지 */
    @Json(name = "message") val message: String? = null,
)
