/*
 * Serializable player profile carrying its list of servers and list of seasons.
 */
package gg.op.pubg.android.models.user

import gg.op.pubg.android.models.common.Season
import gg.op.pubg.android.models.common.Server

import java.io.Serializable

/**
 * Every field defaults to null, so partial data still constructs.
 */
data class User (
    val _id: String? = null,
    val nickname: String? = null,
    val avatar_url: String? = null,
    val is_banned: Boolean? = null,
    val servers: List<Server>? = null,
    val seasons: List<Season>? = null
) : Serializable
