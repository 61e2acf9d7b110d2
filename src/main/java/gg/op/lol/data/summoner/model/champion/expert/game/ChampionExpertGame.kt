/*
 * Records one game in champion expert stats. Property names are snake_case, so they match the JSON
 * keys exactly, and all of them are nullable with null defaults.
 */
package gg.op.lol.data.summoner.model.champion.expert.game

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionExpertGame(
    val assist: Int? = null,
    val death: Int? = null,
    val game_id: String? = null,
    val is_win: Boolean? = null,
    val kill: Int? = null,
    val opposite_champion_id: Int? = null,
    val created_at: String? = null,
)
