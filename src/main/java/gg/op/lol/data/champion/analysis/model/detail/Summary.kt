/*
 * JSON model with five nullable properties defaulting to null; two of them nest AverageStats and
 * Position values read through their own Moshi adapters.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonClass
import gg.op.lol.data.champion.analysis.model.base.AverageStats
import gg.op.lol.data.champion.analysis.model.base.Position

@JsonClass(generateAdapter = true)
data class Summary(
        val average_stats: AverageStats? = null,
        val id: Int? = null,
        val is_rip: Boolean? = null,
        val is_rotation: Boolean? = null,
        val positions: List<Position>? = null
)
