/*
 * Models one match as read from JSON, with every property nullable and given a default that
 * applies when its key is absent.
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gg.op.lol.data.summoner.model.ParticipantInfo
import gg.op.lol.data.summoner.model.QueueInfo
import gg.op.lol.data.summoner.model.TeamOfGame
import gg.op.lol.data.summoner.model.TierInfo

/**
 * With generateAdapter set, Moshi looks up MatchUpJsonAdapter by name in this package; these
 * defaults are what that adapter's mask path supplies, and TierInfo() and QueueInfo() build a
 * fresh instance each time.
 */
@JsonClass(generateAdapter = true)
data class MatchUp(
    @Json(name = "average_tier_info")
    val averageTierInfo: TierInfo? = TierInfo(),
    @Json(name = "created_at")
    val createdAt: String? = "",
    @Json(name = "game_length_second")
    val gameLengthSecond: Int? = 0,
    @Json(name = "game_map")
    val gameMap: String? = "",
    @Json(name = "id")
    val id: String? = "",
    @Json(name = "is_opscore_active")
    val isOpscoreActive: Boolean? = false,
    @Json(name = "is_recorded")
    val isRecorded: Boolean? = false,
    @Json(name = "is_remake")
    val isRemake: Boolean? = false,
    @Json(name = "participants")
    val participants: List<ParticipantInfo>? = listOf(),
    @Json(name = "queue_info")
    val queueInfo: QueueInfo? = QueueInfo(),
    @Json(name = "teams")
    val teams: List<TeamOfGame>? = listOf(),
    @Json(name = "version")
    val version: String? = ""
)
