/*
 * Holds one team's totals from a single game, bound by Jackson to JSON keys that match the
 * property names, and Serializable so Java serialization can write it.
 */
package gg.op.lol.android.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Every field is nullable, so any of them may be null; fellowPlayers holds Game entries rather
 * than Player entries.
 */
data class Team(
    @JsonProperty("teamId") val teamId: Int?,
    @JsonProperty("baronKills") val baronKills: Int?,
    @JsonProperty("dragonKills") val dragonKills: Int?,
    @JsonProperty("towerKills") val towerKills: Int?,
    @JsonProperty("kills") val kills: Int?,
    @JsonProperty("deaths") val deaths: Int?,
    @JsonProperty("assists") val assists: Int?,
    @JsonProperty("isWin") val isWin: Boolean?,
    @JsonProperty("isRemake") val isRemake: Boolean?,
    @JsonProperty("fellowPlayers") val fellowPlayers: List<Game>?
) : Serializable
