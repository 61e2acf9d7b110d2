/*
 * Holds an optional total_count integer parsed from JSON, null when absent.
 */
package gg.op.lol.data.summoner.model.pro.team

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(val total_count: Int? = null)
