/*
 * Serializable record of a saved player, with groups of ranked stats attached.
 */
package gg.op.pubg.android.models.user

import gg.op.pubg.android.models.stat.UserRankedStatsGroup

import java.io.Serializable

/**
 * Only _id and nickname are read-only; isBanned defaults to false rather than null.
 */
data class Favorite(
    val _id: String? = null,

    val nickname: String? = null,

    var avatar_url: String? = null,

    var mode: String? = null,

    var server: String? = null,

    var serverName: String? = null,

    var aggregateList: List<UserRankedStatsGroup>? = null,

    var isBanned: Boolean? = false,
) : Serializable
