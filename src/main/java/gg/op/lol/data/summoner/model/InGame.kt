/*
 * Holds one in-game snapshot parsed from JSON; every property is nullable with a default, so
 * missing keys become an empty string, an empty list or a new QueueInfo.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InGame(
    @Json(name = "game_id") val gameId: String? = "",
    @Json(name = "created_at") val createdAt: String? = "",
    @Json(name = "game_map") val gameMap: String? = "",
    @Json(name = "queue_info") val queueInfo: QueueInfo? = QueueInfo(),
    @Json(name = "record_status") val recordStatus: String? = "",
    @Json(name = "participants") val participants: List<Participant>? = listOf(),
    @Json(name = "teams") val teams: List<Team>? = listOf()
)
