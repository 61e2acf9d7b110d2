/*
 * Holds a global rank and its percent as nullable strings.
 */
package gg.op.overwatch.android.models.profile

import java.io.Serializable

data class GlobalRank(
    var globalRank: String?,
    var globalRankPercent: String?
) : Serializable
