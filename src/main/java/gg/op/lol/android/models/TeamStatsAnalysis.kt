/*
 * Groups lists of gold and kill differences between teams, read from JSON keys that start with a
 * capital letter, unlike the property names.
 */
package gg.op.lol.android.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class TeamStatsAnalysis (
    @JsonProperty("TeamGoldEarnDiff")
    val teamGoldEarnDiff: List<TeamValueDiff>?,
    @JsonProperty("TeamKillDiff")
    val teamKillDiff: List<TeamValueDiff>?
): Serializable
