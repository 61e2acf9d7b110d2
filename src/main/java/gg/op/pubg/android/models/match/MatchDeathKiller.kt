/*
 * Describes the killer in a death event: participant id, user reference, map position and rank;
 * only participant_id can be reassigned.
 */
package gg.op.pubg.android.models.match

import gg.op.pubg.android.model.map.MapPosition
import gg.op.pubg.android.models.user.UserReference
import java.io.Serializable

data class MatchDeathKiller(
    var participant_id: String?,
    val user: UserReference?,
    val position: MapPosition?,
    val rank: Int?
) : Serializable
