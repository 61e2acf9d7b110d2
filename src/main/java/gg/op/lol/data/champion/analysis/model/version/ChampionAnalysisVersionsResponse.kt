/*
 * Holds version strings from the JSON data key; null when absent.
 */
package gg.op.lol.data.champion.analysis.model.version

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionAnalysisVersionsResponse(
    val data: List<String>? = null
)
