/*
 * Groups seven nullable kill figures, six as Int and longest_kill as Double, in one Serializable
 * value.
 */
package gg.op.pubg.android.models.stat

import java.io.Serializable

data class MatchParticipantStatsCombatKDA(val kills: Int?, val assists: Int?, val kill_streaks: Int?, val road_kills: Int?, val team_kills: Int?, val headshot_kills: Int?, val longest_kill: Double?) : Serializable {
}
