/*
 * Models one timeline frame with a timestamp, participant frames and events, defaulting to 0 and
 * empty lists.
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Frame(
  @Json(name = "timestamp") val timestamp: Int? = 0,
  @Json(name = "participant_frames") val participantFrames: List<ParticipantFrame>? = emptyList(),
  @Json(name = "events") val events: List<Event>? = emptyList()
)
