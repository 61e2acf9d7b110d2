/*
 * Serializable leaderboard entry joining an offset, a user reference and ranked stats.
 */
package gg.op.pubg.android.models.user

import gg.op.pubg.android.models.stat.UserRankedStats

import java.io.Serializable

/**
 * No defaults, so every argument must be passed, though each may be null.
 */
data class LeaderboardUser (
    val offset: String?,
    val user: UserReference?,
    val ranked_stats: UserRankedStats?
) : Serializable
