/*
 * Wraps a single nullable damage_dealt Double in a Serializable data class.
 */
package gg.op.pubg.android.models.stat

import java.io.Serializable

data class MatchParticipantStatsCombatDamage(val damage_dealt: Double?) : Serializable {
}
