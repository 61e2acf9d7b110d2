/*
 * Holds nullable knock_downs and revives counts in one Serializable data class.
 */
package gg.op.pubg.android.models.stat

import java.io.Serializable

data class MatchParticipantStatsCombatDBNO(val knock_downs: Int?, val revives: Int?) : Serializable {
}
