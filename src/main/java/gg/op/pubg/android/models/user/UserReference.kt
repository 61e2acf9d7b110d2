/*
 * Serializable pair of nickname and profile URL, both nullable.
 */
package gg.op.pubg.android.models.user

import java.io.Serializable

data class UserReference (
    val nickname: String?,
    val profile_url: String?
) : Serializable
