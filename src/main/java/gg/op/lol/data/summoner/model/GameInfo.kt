/*
 * Describes one played game read from JSON. Each property is bound to a snake_case key and is
 * nullable with a default, so a key missing from the payload yields an empty string, zero, false,
 * an empty list or a fresh TierInfo/QueueInfo, while memo defaults to null.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gg.op.lol.data.summoner.model.profile.memo.ProfileMemo

@JsonClass(generateAdapter = true)
data class GameInfo(
    @Json(name = "average_tier_info") val averageTierInfo: TierInfo? = TierInfo(),
    @Json(name = "created_at") val createdAt: String? = "",
    @Json(name = "game_length_second") val gameLengthSecond: Int? = 0,
    @Json(name = "game_map") val gameMap: String? = "",
    @Json(name = "id") val id: String? = "",
    @Json(name = "is_opscore_active") val isOpscoreActive: Boolean? = false,
    @Json(name = "is_recorded") val isRecorded: Boolean? = false,
    @Json(name = "is_remake") val isRemake: Boolean? = false,
    @Json(name = "participants") val participants: List<ParticipantInfo>? = emptyList(),
    @Json(name = "queue_info") val queueInfo: QueueInfo? = QueueInfo(),
    @Json(name = "teams") val teams: List<TeamOfGame>? = emptyList(),
    @Json(name = "version") val version: String? = "",
    @Json(name = "memo") val memo: ProfileMemo? = null,
)
