/*
 * Groups one match's analysis (map, teams, timeline and builds) with flags; every field may be
 * null.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class MatchDetailAnalysis(
    val success: Boolean?,
    val mapInfo: MapInfo?,
    val teams: List<TeamAnalysis>?,
    val hasOPScore: Boolean?,
    val timeline: List<TimeLine?>?,
    val myBuilds: MyBuild?
) : Serializable
