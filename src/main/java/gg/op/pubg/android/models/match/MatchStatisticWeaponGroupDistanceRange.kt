/*
 * Holds weapon stats for one distance range between range_start and range_end.
 */
package gg.op.pubg.android.models.match

import java.io.Serializable

class MatchStatisticWeaponGroupDistanceRange(
    val range_start: Int?,
    val range_end: Int?,
    val stats: MatchStatisticWeaponStats?
) : Serializable
