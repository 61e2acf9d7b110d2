/*
 * Wraps a nullable list of StatMod entries, null when absent.
 */
package gg.op.lol.data.meta.model.stat.mod

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatModResponse(
    val data: List<StatMod>? = null
)
