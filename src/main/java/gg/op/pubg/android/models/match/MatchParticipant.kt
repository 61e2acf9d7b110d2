/*
 * Links a participant id to a user reference and a MatchParticipantStats object; all three fields
 * are nullable and read-only.
 */
package gg.op.pubg.android.models.match

import gg.op.pubg.android.models.stat.MatchParticipantStats
import gg.op.pubg.android.models.user.UserReference
import java.io.Serializable

data class MatchParticipant(
    val _id: String?,
    val user: UserReference?,
    val stats: MatchParticipantStats?
) : Serializable
