/*
 * Holds a champion's ban, pick and win trend lists plus two optional rank numbers.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Trends(
    val ban: List<Ban?>? = null,
    val pick: List<Pick?>? = null,
    val total_position_rank: Int? = null,
    val total_rank: Int? = null,
    val win: List<Win?>? = null,
)
