package gg.op.lol.data.bff.model.cheer

import com.squareup.moshi.JsonClass

/**
 * Holds an optional total count that is null unless the JSON supplies it.
 */
@JsonClass(generateAdapter = true)
data class TotalCheerCountResponse(
    val total_cheered_count: Int? = null
)
