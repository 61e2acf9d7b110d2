package gg.op.lol.data.champion.analysis.model.base

import com.squareup.moshi.JsonClass

/**
 * A named role with optional RoleStats; both fields default to null.
 */
@JsonClass(generateAdapter = true)
data class Role(
    val name: String? = null,
    val stats: RoleStats? = null
)
