/*
 * Serializable per-server record with profile URL, server name, match count and started_at_max
 * date, all nullable.
 */
package gg.op.pubg.android.models.common

import java.io.Serializable
import java.util.Date

data class Server(
    val user_profile_url: String?,
    val server : String?,
    val matches_count : Int?,
    val started_at_max : Date?
) : Serializable
