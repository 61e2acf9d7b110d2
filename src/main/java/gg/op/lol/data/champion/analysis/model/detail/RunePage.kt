/*
 * Rune page statistics: primary and secondary page ids, play, win, pick_rate, and its Rune builds;
 * all properties nullable, defaulting to null.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunePage(
    val builds: List<Rune>? = null,
    val id: Int? = null,
    val pick_rate: Float? = null,
    val play: Int? = null,
    val primary_page_id: Int? = null,
    val secondary_page_id: Int? = null,
    val win: Int? = null
)
