/*
 * Holds one match's mode, total rank, start time, queue size, map name and teams; every field is
 * nullable, and only teams can be reassigned.
 */
package gg.op.pubg.android.models.match

import java.io.Serializable
import java.util.Date

data class Match(
    val mode: String?,
    val total_rank: Int?,
    val started_at: Date?,
    val type: String?,
    val queue_size: Int?,
    val map_name: String?,
    var teams: List<MatchTeam>?
) : Serializable
