/*
 * Holds one required message string, carried as a JSON object with a single "message" key.
 */
package gg.op.lol.data.bff.model.cheer

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupporterMessageRequest(
    val message: String
)
