/*
 * Rune build statistics: the primary and secondary page ids with their rune id lists, stat mod
 * ids, play, win and pick_rate; every property defaults to null.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Rune(
    val id: Int? = null,
    val pick_rate: Float? = null,
    val play: Int? = null,
    val primary_page_id: Int? = null,
    val primary_rune_ids: List<Int>? = null,
    val secondary_page_id: Int? = null,
    val secondary_rune_ids: List<Int>? = null,
    val stat_mod_ids: List<Int>? = null,
    val win: Int? = null
)
