/*
 * Pairs a team's win flag with its TeamStats and its Player list, each of which may be null.
 */
package gg.op.lol.android.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class TeamAnalysis(
    @JsonProperty("isWinTeam") val isWinTeam: Boolean?,
    @JsonProperty("stats") val stats: TeamStats?,
    @JsonProperty("players") val players: List<Player>?
) : Serializable
