package gg.op.lol.data.champion.analysis.model.detail

import json.JsonClass

/**
 * builds has no declared element type, so its items are untyped. Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class MythicItem(
    val id: Int? = null,
    val play: Int? = null,
    val win: Int? = null,
    val pick_rate: Float? = null,
    val builds: List<*>? = null,
)
