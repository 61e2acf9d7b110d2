/*
 * Holds one champion's play totals as read from JSON, with counts, damage, multi-kills and game
 * length in seconds, each under a snake_case key. Every property is a nullable Int that defaults
 * to 0.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi finds MostChampionStatJsonAdapter for this type by its name. That class's key order, bit
 * masks and constructor signature must stay in step with this parameter list.
 */
@JsonClass(generateAdapter = true)
data class MostChampionStat(
    @Json(name="id") val id: Int? = 0,
    @Json(name="play") val play: Int? = 0,
    @Json(name="win") val win: Int? = 0,
    @Json(name="lose") val lose: Int? = 0,
    @Json(name="kill") val kill: Int? = 0,
    @Json(name="death") val death : Int? = 0,
    @Json(name="assist") val assist : Int? = 0,
    @Json(name="gold_earned") val goldEarned : Int? = 0,
    @Json(name="minion_kill") val minionKill : Int? = 0,
    @Json(name="turret_kill") val turretKill : Int? = 0,
    @Json(name="neutral_minion_kill") val neutralMinionKill : Int? = 0,
    @Json(name="damage_dealt") val damageDealt : Int? = 0,
    @Json(name="damage_taken") val damageTaken : Int? = 0,
    @Json(name="physical_damage_dealt") val physicalDamageDealt : Int? = 0,
    @Json(name="magic_damage_dealt") val magicDamageDealt : Int? = 0,
    @Json(name="most_kill") val mostKill : Int? = 0,
    @Json(name="max_kill") val maxKill : Int? = 0,
    @Json(name="max_death") val maxDeath : Int? = 0,
    @Json(name="double_kill") val doubleKill : Int? = 0,
    @Json(name="triple_kill") val tripleKill : Int? = 0,
    @Json(name="quadra_kill") val quadraKill : Int? = 0,
    @Json(name="penta_kill") val pentaKill : Int? = 0,
    @Json(name="game_length_second") val gameLengthSecond : Int? = 0
)
