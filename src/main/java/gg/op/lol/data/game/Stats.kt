package gg.op.lol.data.game

import com.squareup.moshi.Json as k_2
import com.squareup.moshi.JsonClass as p

/**
 * Every field is nullable and also has a default. In Kotlin the default only applies when an
 * argument is omitted; a null passed in stays null, so readers must still handle null. A default
 * of 0, "" or false also looks the same as a real zero, an empty result or false. The snake_case
 * name on each property differs from the Kotlin name, so renaming a property leaves that string
 * unchanged.
 */
@p(generateAdapter = true)
data class Stats(
    @k_2(name = "champion_level")            val championLevel : Int? = 0,
    @k_2(name = "damage_self_mitigated")     val damageSelfMitigated: Int? = 0,
    @k_2(name = "damage_dealt_to_objectives") val damageDealtToObjectives: Int? = 0,
    @k_2(name = "damage_dealt_to_turrets")   val damageDealtToTurrets: Int? = 0,
    @k_2(name = "magic_damage_dealt_player") val magicDamageDealtPlayer: Int? = 0,
    @k_2(name = "physical_damage_taken")     val physicalDamageTaken: Int? = 0,
    @k_2(name = "physical_damage_dealt_to_champions") val physicalDamageDealtToChampions: Int? = 0,
    @k_2(name = "total_damage_taken")        val totalDamageTaken: Int? = 0,
    @k_2(name = "total_damage_dealt")        val totalDamageDealt: Int? = 0,
    @k_2(name = "total_damage_dealt_to_champions") val totalDamageDealtToChampions: Int? = 0,
    @k_2(name = "largest_critical_strike")   val largestCriticalStrike: Int? = 0,
    @k_2(name = "time_ccing_others")         val timeCcingOthers: Int? = 0,

    @k_2(name = "vision_score")              val visionScore: Int? = 0,
    @k_2(name = "vision_wards_bought_in_game") val visionWardsBoughtInGame: Int? = 0,
    @k_2(name = "sight_wards_bought_in_game") val sightWardsBoughtInGame: Int? = 0,
    @k_2(name = "ward_kill")                 val wardKill: Int? = 0,
    @k_2(name = "ward_place")                val wardPlace: Int? = 0,

    @k_2(name = "turret_kill")               val turretKill: Int? = 0,
    @k_2(name = "barrack_kill")              val barrackKill: Int? = 0,

    @k_2(name = "kill")                      val kill: Int? = 0,
    @k_2(name = "death")                     val death: Int? = 0,
    @k_2(name = "assist")                    val assist: Int? = 0,
    @k_2(name = "largest_multi_kill")        val largestMultiKill: Int? = 0,
    @k_2(name = "largest_killing_spree")     val largestKillingSpree: Int? = 0,

    @k_2(name = "minion_kill")               val minionKill: Int? = 0,
    @k_2(name = "neutral_minion_kill_team_jungle") val neutralMinionKillTeamJungle: Int? = 0,
    @k_2(name = "neutral_minion_kill_enemy_jungle") val neutralMinionKillEnemyJungle: Int? = 0,
    @k_2(name = "neutral_minion_kill")       val neutralMinionKill: Int? = 0,

    @k_2(name = "gold_earned")               val goldEarned: Int? = 0,

    @k_2(name = "total_heal")                val totalHeal: Int? = 0,

    @k_2(name = "result")                    val result: String? = "",

    @k_2(name = "op_score")                  val opScore: Float? = 0F,
    @k_2(name = "op_score_rank")             val opScoreRank: Int? = 0,
    @k_2(name = "is_opscore_max_in_team")    val isOpscoreMaxInTeam: Boolean? = false,
)
