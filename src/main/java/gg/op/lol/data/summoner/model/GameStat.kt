/*
 * Holds per-game statistics bound to snake_case JSON keys. Kills, deaths, assists, objective kills
 * and gold are nullable Ints defaulting to zero, and the remake and win flags are nullable
 * Booleans defaulting to false.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameStat(
    @Json(name = "assist") val assist: Int? = 0,
    @Json(name = "baron_kill") val baronKill: Int? = 0,
    @Json(name = "death") val death: Int? = 0,
    @Json(name = "dragon_kill") val dragonKill: Int? = 0,
    @Json(name = "gold_earned") val goldEarned: Int? = 0,
    @Json(name = "is_remake") val isRemake: Boolean? = false,
    @Json(name = "is_win") val isWin: Boolean? = false,
    @Json(name = "kill") val kill: Int? = 0,
    @Json(name = "tower_kill") val towerKill: Int? = 0,
)
