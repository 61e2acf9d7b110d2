/*
 * Wraps a list of LiveGame entries and Meta, both optional.
 */
package gg.op.lol.data.summoner.model.pro

import com.squareup.moshi.JsonClass
import gg.op.lol.data.model.common.Meta

@JsonClass(generateAdapter = true)
data class LiveGameResponse(
    val data: List<LiveGame>? = null,
    val meta: Meta? = null,
)
