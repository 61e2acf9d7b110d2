/*
 * Moshi-mapped wrapper holding an optional patch-notes object under the JSON key patch_notes.
 */
package gg.op.lol.data.web.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PatchNotesBody constructor(

    @Json(name = "patch_notes")
    val patchNotes: PatchNotes? = PatchNotes()

)
