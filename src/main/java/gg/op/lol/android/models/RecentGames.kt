/*
 * Bundles a nullable game list with a paging flag, next URL and summary.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class RecentGames(
    val games: List<Game>?,
    val hasMore: Boolean?,
    val nextUrl: String?,
    val summary: StatsSummary?
) : Serializable
