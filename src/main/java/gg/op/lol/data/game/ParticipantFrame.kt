/*
 * Holds one participant's per-frame snapshot decoded from JSON: nested stats, gold, damage, minion
 * and jungle kill counts, level, position, enemy-controlled time and experience. Moshi reads and
 * writes it through ParticipantFrameJsonAdapter, which maps each snake_case key to a property.
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each property is nullable with a default, so a key missing from the JSON yields 0 or a default
 * nested object, while an explicit JSON null yields null.
 */
@JsonClass(generateAdapter = true)
data class ParticipantFrame(
    @Json(name = "champion_stats")
    val championStats: ChampionStats? = ChampionStats(),
    @Json(name = "current_gold")
    val currentGold: Int? = 0,
    @Json(name = "damage_stats")
    val damageStats: DamageStats? = DamageStats(),
    @Json(name = "gold_per_second")
    val goldPerSecond: Int? = 0,
    @Json(name = "jungle_minion_kill")
    val jungleMinionKill: Int? = 0,
    @Json(name = "level")
    val level: Int? = 0,
    @Json(name = "minion_kill")
    val minionKill: Int? = 0,
    @Json(name = "participant_id")
    val participantId: Int? = 0,
    @Json(name = "position")
    val position: Position? = Position(),
    @Json(name = "time_enemy_spent_controlled")
    val timeEnemySpentControlled: Int? = 0,
    @Json(name = "total_gold")
    val totalGold: Int? = 0,
    @Json(name = "xp")
    val xp: Int? = 0
)
