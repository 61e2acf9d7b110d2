/*
 * JSON model with four nullable properties, each defaulting to null when absent.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Skill(
    val order: List<String>? = null,
    val pick_rate: Float? = null,
    val play: Int? = null,
    val win: Int? = null
)
