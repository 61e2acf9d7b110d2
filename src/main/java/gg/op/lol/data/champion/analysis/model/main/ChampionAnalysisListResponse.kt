/*
 * Wraps a list of ChampionAnalysis records with a Meta block; both default to null.
 */
package gg.op.lol.data.champion.analysis.model.main

import com.squareup.moshi.JsonClass
import gg.op.lol.data.model.common.Meta

@JsonClass(generateAdapter = true)
data class ChampionAnalysisListResponse(
    val data: List<ChampionAnalysis>? = null,
    val meta: Meta? = null,
)
