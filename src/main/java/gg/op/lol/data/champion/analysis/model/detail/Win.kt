/*
 * Moshi model of one champion's win figures for one version: average, rank, rate and timestamp,
 * each nullable.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Win(
    val average: Float? = null,
    val created_at: String? = null,
    val rank: Int? = null,
    val rate: Float? = null,
    val version: String? = null
)
