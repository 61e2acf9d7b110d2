/*
 * Describes one match, pairing match details such as season, mode and start time with one
 * participant's entry and team entry; every field is nullable.
 */
package gg.op.pubg.android.models.match

import java.io.Serializable
import java.util.Date

data class UserMatch(
        val season: String?,
        val server: String?,
        val queue_size: Int?,
        val mode: String?,
        val type: String?,
        val started_at: Date?,
        val total_rank: Int?,
        val offset: String?,
        val match_id: String?,
        val participant: MatchParticipant?,
        val team: MatchTeam?,
        val match_type: String?
) : Serializable
