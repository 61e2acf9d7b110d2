/*
 * Top-level analysis result holding a participant list and a timeline, defaulting to an empty list
 * and a new Timeline.
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameAnalysis(
  @Json(name = "participants") val participants: List<GameAnalysisParticipant>? = emptyList(),
  @Json(name = "timeline") val timeline: Timeline? = Timeline()
)
