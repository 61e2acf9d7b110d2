/*
 * Wraps one ChampionAnalysis record with a Meta block; both default to null.
 */
package gg.op.lol.data.champion.analysis.model.main

import com.squareup.moshi.JsonClass
import gg.op.lol.data.model.common.Meta

@JsonClass(generateAdapter = true)
data class ChampionAnalysisResponse(
    val data: ChampionAnalysis? = null,
    val meta: Meta? = null,
)
