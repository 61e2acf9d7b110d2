/*
 * Maps a JSON object's snake_case keys to six nullable properties, including a nested ProTeam;
 * each property has a default that applies when its key is missing.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gg.op.lol.data.summoner.model.pro.team.ProTeam

@JsonClass(generateAdapter = true)
data class TeamInfo(
    @Json(name = "team_id") val teamId: Int? = 0,
    @Json(name = "position") val position: String? = "",
    @Json(name = "nickname") val nickname: String? = "",
    @Json(name = "authority") val authority: String? = "",
    @Json(name = "real_name") val realName: String? = "",
    @Json(name = "team") val team: ProTeam? = ProTeam()
)
