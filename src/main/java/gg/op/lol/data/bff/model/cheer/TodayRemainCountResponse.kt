/*
 * Holds an optional remaining count that falls back to null when omitted.
 */
package gg.op.lol.data.bff.model.cheer

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayRemainCountResponse(
    val remain_cheer_count: Int? = null
)
