/*
 * Holds an optional version string parsed from JSON, null when absent.
 */
package gg.op.lol.data.champion.analysis.model.base

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(val version: String? = null)
