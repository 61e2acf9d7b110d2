/*
 * Holds an analysis record whose five properties are all nullable and default to null, so any of
 * its JSON keys may be absent.
 */
package gg.op.lol.data.champion.analysis.model.main

import com.squareup.moshi.JsonClass
import gg.op.lol.data.champion.analysis.model.base.AverageStats
import gg.op.lol.data.champion.analysis.model.base.Position

@JsonClass(generateAdapter = true)
data class ChampionAnalysis(
    val average_stats: AverageStats? = null,
    val id: Int? = null,
    val is_rip: Boolean? = null,
    val is_rotation: Boolean? = null,
    val positions: List<Position>? = null,
)
