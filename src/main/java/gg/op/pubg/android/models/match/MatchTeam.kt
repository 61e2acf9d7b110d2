/*
 * Holds one match team: an id, its stats and its participants, all nullable.
 */
package gg.op.pubg.android.models.match

import gg.op.pubg.android.models.stat.MatchTeamStats
import java.io.Serializable

data class MatchTeam(
        val _id: String?,
        val stats: MatchTeamStats?,
        val participants: List<MatchParticipant>?
) : Serializable
