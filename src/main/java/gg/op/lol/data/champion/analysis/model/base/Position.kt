package gg.op.lol.data.champion.analysis.model.base

import com.squareup.moshi.JsonClass

/**
 * A named position with optional Stats and an optional list of Role entries.
 */
@JsonClass(generateAdapter = true)
data class Position(
    val name: String? = null,
    val stats: Stats? = null,
    val roles: List<Role>? = null
)
