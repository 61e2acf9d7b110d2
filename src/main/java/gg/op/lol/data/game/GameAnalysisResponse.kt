/*
 * Wraps a GameAnalysis under the JSON key data, defaulting to an empty GameAnalysis.
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameAnalysisResponse(
    @Json(name = "data")
    val data: GameAnalysis? = GameAnalysis()
)
