/*
 * Nullable stats keyed by game_length: average, rank and rate, each defaulting to null.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameWinLength(
    val average: Float? = null,
    val game_length: Int? = null,
    val rank: Int? = null,
    val rate: Float? = null,
)
