/*
 * Bundles two Profile values with shared point stats and string-keyed CompareStats; every field is
 * mutable and nullable.
 */
package gg.op.overwatch.android.models.profile

import gg.op.overwatch.android.models.stats.CompareStats
import gg.op.overwatch.android.models.stats.PointStat
import java.io.Serializable

data class CompareProfile(
    var player1: Profile?,
    var player2: Profile?,
    var totalPointStats: List<PointStat>?,
    var heroStats: Map<String, CompareStats>?
) : Serializable
