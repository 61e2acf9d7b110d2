/*
 * Holds a nullable team rank number and grade string as one Serializable value.
 */
package gg.op.pubg.android.models.stat

import java.io.Serializable

data class MatchTeamStats(val rank: Int?, val grade: String?) : Serializable {
}
