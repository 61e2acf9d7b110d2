/*
 * Wraps a UserMatchList under a matches field, which is never null.
 */
package gg.op.pubg.android.models.match

import java.io.Serializable

data class RecentUserMatchList (
        val matches: UserMatchList
) : Serializable
