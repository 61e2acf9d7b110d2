/*
 * Pick statistics with average, rate, rank, created_at and version; every property is nullable and
 * defaults to null.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pick(
    val average: Float? = null,
    val created_at: String? = null,
    val rank: Int? = null,
    val rate: Float? = null,
    val version: String? = null
)
