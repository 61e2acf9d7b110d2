/*
 * Holds per-champion play and win counts; winRate divides win by play and uses 1 for either when
 * it is null.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Counter(
    val champion_id: Int? = null,
    val play: Int? = null,
    val win: Int? = null,
) {
    val winRate = ((win ?: 1).toFloat() / (play ?: 1))
}
