/*
 * A nullable ids list with pick_rate, play and win values, all defaulting to null.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemGroup(
    val ids: List<Int>? = null,
    val pick_rate: Float? = null,
    val play: Int? = null,
    val win: Int? = null,
)
