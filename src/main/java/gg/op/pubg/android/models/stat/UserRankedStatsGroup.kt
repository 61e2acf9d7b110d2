/*
 * Tags one UserRankedStats aggregate with queue_size, mode, server and season; every field
 * defaults to null, so a no-argument call works.
 */
package gg.op.pubg.android.models.stat

import java.io.Serializable

data class UserRankedStatsGroup(
        val queue_size: Int? = null,
        val mode: String? = null,
        val server: String? = null,
        val season: String? = null,
        val aggregate: UserRankedStats? = null
) : Serializable
