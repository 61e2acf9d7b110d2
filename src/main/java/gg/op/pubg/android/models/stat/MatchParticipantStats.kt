/*
 * Holds one participant's match results: rank, rating figures, grade and a nested combat
 * breakdown, all nullable.
 */
package gg.op.pubg.android.models.stat

import java.io.Serializable

data class MatchParticipantStats(
        val rank: Int?,
        val rating_delta: Double?,
        val rating: Int?,
        val rank_points: Double?,
        val grade: String?,
        val combat: MatchParticipantStatsCombat?
) : Serializable
