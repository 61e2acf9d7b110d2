/*
 * Profile fields plus a nested team and its id. Every property is nullable and defaults to null.
 */
package gg.op.lol.data.summoner.model.pro.team

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProTeamInfo(
    val authority: String? = null,
    val nickname: String? = null,
    val position: String? = null,
    val real_name: String? = null,
    val team: ProTeam? = null,
    val team_id: Int? = null,
)
