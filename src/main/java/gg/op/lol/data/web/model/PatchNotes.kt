/*
 * Moshi model holding one nullable HTML string of patch notes.
 */
package gg.op.lol.data.web.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PatchNotes(
    val html: String? = null
)
