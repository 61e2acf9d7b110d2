/*
 * Holds one role's nullable match statistics and rank fields. Every constructor parameter defaults
 * to null, so callers can supply any subset, and a no-argument instance is valid.
 */
package gg.op.overwatch.android.models.profile

import gg.op.overwatch.android.enums.PositionType
import java.io.Serializable

data class PositionSummary(val roleId: Int? = null,
                                val games: Int? = null,
                                val timePlayed: String? = null,
                                val kills: Int? = null,
                                val deaths: Int? = null,
                                val kda: Float? = null,
                                val wins: Int? = null,
                                val loses: Int? = null,
                                val tied: Int? = null,
                                val winrate: Double? = null,

                                // SR 관련 정보
                                val rank: Int? = null,
                                val rankIcon: String? = null,
                                val tier: String? = null) : Serializable {

    /**
     * This is declared in the body rather than the constructor, so equals, hashCode, toString,
     * copy and componentN leave it out. Two summaries that differ only here compare equal, and
     * copy resets it to null.
     */
    var positionType: PositionType? = null
}
