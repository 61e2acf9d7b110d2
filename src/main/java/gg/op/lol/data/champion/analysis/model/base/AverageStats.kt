package gg.op.lol.data.champion.analysis.model.base

import com.squareup.moshi.JsonClass

/**
 * Six optional champion statistics: three rates and KDA as floats, rank and tier as integers.
 */
@JsonClass(generateAdapter = true)
data class AverageStats(
    val ban_rate: Float? = null,
    val kda: Float? = null,
    val pick_rate: Float? = null,
    val rank: Int? = null,
    val tier: Int? = null,
    val win_rate: Float? = null
)
