/*
 * Holds one patch note as read from JSON: a numeric id, a title, and embed, movie, share and
 * thumbnail links. Every field is optional and null by default.
 */
package gg.op.lol.data.bff.model.patch.note

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkPatchNote(
    @Json(name = "embed_url")
    val embedUrl: String? = null,
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "movie_url")
    val movieUrl: String? = null,
    @Json(name = "share_url")
    val shareUrl: String? = null,
    @Json(name = "thumbnail_url")
    val thumbnailUrl: String? = null,
    @Json(name = "title")
    val title: String? = null
)
