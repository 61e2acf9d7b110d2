/*
 * Pairs nullable walk_distance and ride_distance Doubles in one Serializable data class.
 */
package gg.op.pubg.android.models.stat

import java.io.Serializable

data class MatchParticipantStatsCombatDistanceTraveled(val walk_distance: Double?, val ride_distance: Double?) : Serializable {
}
