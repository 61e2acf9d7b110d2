/*
 * Describes the victim in a death event with the same fields as MatchDeathKiller; only
 * participant_id can be reassigned.
 */
package gg.op.pubg.android.models.match

import gg.op.pubg.android.model.map.MapPosition
import gg.op.pubg.android.models.user.UserReference
import java.io.Serializable

data class MatchDeathVictim(
    var participant_id: String?,
    val user: UserReference?,
    val position: MapPosition?,
    val rank: Int?
) : Serializable
