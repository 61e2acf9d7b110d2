/*
 * Maps one game timeline event from JSON with Moshi, in a single flat class that covers every
 * event kind, with each snake_case key bound to a camelCase property. Every property is nullable
 * and has a default, so an absent key keeps the default while an explicit JSON null gives null.
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter at build time instead of using reflection. Fields that a
 * given event does not carry stay at "", 0, an empty list or a fresh Position. Such defaults
 * cannot be told apart from real zero or empty values. Because pointCaptured is typed Any, Moshi
 * reads it into generic maps, lists, strings, doubles or booleans.
 */
@JsonClass(generateAdapter = true)
data class Event(
    @Json(name = "type") val type: String? = "",
    @Json(name = "timestamp") val timestamp: Int? = 0,
    @Json(name = "real_timestamp") val realTimestamp: Long? = 0,
    @Json(name = "winning_team") val winningTeam: String? = "",
    @Json(name = "creator_id") val creatorId: Int? = 0,
    @Json(name = "killer_id") val killerId: Int? = 0,
    @Json(name = "ward_type") val wardType: String? = "",
    @Json(name = "level") val level: Int? = 0,
    @Json(name = "participant_id") val participantId: Int? = 0,
    @Json(name = "level_up_type") val levelUpType: String? = "",
    @Json(name = "skill_slot") val skillSlot: Int? = 0,
    @Json(name = "item_id") val itemId: Int? = 0,
    @Json(name = "after_id") val afterId: Int? = 0,
    @Json(name = "before_id") val beforeId: Int? = 0,
    @Json(name = "gold_gain") val goldGain: String? = "",
    @Json(name = "assisting_participant_ids") val assistingParticipantIds: List<Int>? = emptyList(),
    @Json(name = "killer_team_key") val killerTeamKey: String? = "",
    @Json(name = "monster_sub_type") val monsterSubType: String? = "",
    @Json(name = "monster_type") val monsterType: String? = "",
    @Json(name = "position") val position: Position? = Position(),
    @Json(name = "bounty") val bounty: Int? = 0,
    @Json(name = "kill_streak_length") val killStreakLength: Int? = 0,
    @Json(name = "victim_id") val victimId: Int? = 0,
    @Json(name = "victim_damage_dealt") val victimDamageDealt: List<DamageDealt>? = emptyList(),
    @Json(name = "victim_damage_received") val victimDamageReceived: List<DamageDealt>? = emptyList(),
    @Json(name = "kill_type") val killType: String? = "",
    @Json(name = "multi_kill_length") val multiKillLength: String? = "",
    @Json(name = "building_type") val buildingType: String? = "",
    @Json(name = "lane_type") val laneType: String? = "",
    @Json(name = "team_key") val teamKey: String? = "",
    @Json(name = "tower_type") val towerType: String? = "",
    @Json(name = "ascended_type") val ascendedType: String? = String(),
    @Json(name = "point_captured") val pointCaptured: Any? = Any()
)
