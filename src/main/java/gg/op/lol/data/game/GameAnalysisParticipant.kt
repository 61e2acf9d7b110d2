/*
 * Holds one participant entry (summoner id, participant id, champion id, team key, rune build)
 * mapped from snake_case JSON keys. Each field is nullable and has a default.
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameAnalysisParticipant(
    @Json(name = "summoner_id")
    val summonerId: String? = "",
    @Json(name = "participant_id")
    val participantId: Int? = 0,
    @Json(name = "champion_id")
    val championId: Int? = 0,
    @Json(name = "team_key")
    val teamKey: String? = "",
    @Json(name = "rune_build")
    val runeBuild: RuneBuild? = RuneBuild()
)
