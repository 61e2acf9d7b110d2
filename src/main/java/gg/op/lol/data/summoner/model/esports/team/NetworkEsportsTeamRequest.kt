/*
 * Carries one required, non-null team id for JSON conversion.
 */
package gg.op.lol.data.summoner.model.esports.team

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkEsportsTeamRequest(
    val team_id: Int,
)
