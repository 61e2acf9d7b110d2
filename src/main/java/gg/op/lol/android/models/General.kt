/*
 * Holds one player's game numbers as nullable, Serializable values, keeping kda both as a
 * preformatted kdaString and as a Double.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class General(val kill: Int?, val death: Int?, val assist: Int?, val kdaString: String?, val kda: Double?, val cs: Int?, val csPerMin: Double?, val contributionForKillRate: String?, val goldEarned: Int?, val totalDamageDealtToChampions: Int?, val largestMultiKillString: String?, val opScoreBadge: String?) : Serializable
