/*
 * Carries one set of per-game player statistics read from JSON, with each Kotlin property mapped
 * to a snake_case key through its @Json name. Data flows one way: Moshi decodes the payload into
 * this immutable data class and callers read its properties, so no shared state or call order is
 * involved.
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fills any key missing from the JSON with the declared default, so a
 * missing count reads as 0, a missing result as an empty string and a missing flag as false. A key
 * that is present with an explicit null still yields null because every type is nullable, so
 * readers must handle both null and the default. For example, {"kill": null} gives kill == null,
 * while {} gives kill == 0. Data class equality compares all of these fields.
 */
@JsonClass(generateAdapter = true)
data class Stats(
    @Json(name = "champion_level")            val championLevel : Int? = 0,
    @Json(name = "damage_self_mitigated")     val damageSelfMitigated: Int? = 0,
    @Json(name = "damage_dealt_to_objectives") val damageDealtToObjectives: Int? = 0,
    @Json(name = "damage_dealt_to_turrets")   val damageDealtToTurrets: Int? = 0,
    @Json(name = "magic_damage_dealt_player") val magicDamageDealtPlayer: Int? = 0,
    @Json(name = "physical_damage_taken")     val physicalDamageTaken: Int? = 0,
    @Json(name = "physical_damage_dealt_to_champions") val physicalDamageDealtToChampions: Int? = 0,
    @Json(name = "total_damage_taken")        val totalDamageTaken: Int? = 0,
    @Json(name = "total_damage_dealt")        val totalDamageDealt: Int? = 0,
    @Json(name = "total_damage_dealt_to_champions") val totalDamageDealtToChampions: Int? = 0,
    @Json(name = "largest_critical_strike")   val largestCriticalStrike: Int? = 0,
    @Json(name = "time_ccing_others")         val timeCcingOthers: Int? = 0,

    @Json(name = "vision_score")              val visionScore: Int? = 0,
    @Json(name = "vision_wards_bought_in_game") val visionWardsBoughtInGame: Int? = 0,
    @Json(name = "sight_wards_bought_in_game") val sightWardsBoughtInGame: Int? = 0,
    @Json(name = "ward_kill")                 val wardKill: Int? = 0,
    @Json(name = "ward_place")                val wardPlace: Int? = 0,

    @Json(name = "turret_kill")               val turretKill: Int? = 0,
    @Json(name = "barrack_kill")              val barrackKill: Int? = 0,

    @Json(name = "kill")                      val kill: Int? = 0,
    @Json(name = "death")                     val death: Int? = 0,
    @Json(name = "assist")                    val assist: Int? = 0,
    @Json(name = "largest_multi_kill")        val largestMultiKill: Int? = 0,
    @Json(name = "largest_killing_spree")     val largestKillingSpree: Int? = 0,

    @Json(name = "minion_kill")               val minionKill: Int? = 0,
    @Json(name = "neutral_minion_kill_team_jungle") val neutralMinionKillTeamJungle: Int? = 0,
    @Json(name = "neutral_minion_kill_enemy_jungle") val neutralMinionKillEnemyJungle: Int? = 0,
    @Json(name = "neutral_minion_kill")       val neutralMinionKill: Int? = 0,

    @Json(name = "gold_earned")               val goldEarned: Int? = 0,

    @Json(name = "total_heal")                val totalHeal: Int? = 0,

    @Json(name = "result")                    val result: String? = "",

    @Json(name = "op_score")                  val opScore: Float? = 0F,
    @Json(name = "op_score_rank")             val opScoreRank: Int? = 0,
    @Json(name = "is_opscore_max_in_team")    val isOpscoreMaxInTeam: Boolean? = false,
)
