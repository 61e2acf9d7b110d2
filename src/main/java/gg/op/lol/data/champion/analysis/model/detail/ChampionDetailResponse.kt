/*
 * Wraps a ChampionDetail payload together with its Meta; both are nullable and default to null.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonClass
import gg.op.lol.data.model.common.Meta

@JsonClass(generateAdapter = true)
data class ChampionDetailResponse(
    val `data`: ChampionDetail? = null,
    val meta: Meta? = null
)
