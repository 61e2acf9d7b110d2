/*
 * Holds weapon stats for one time range bounded by a start and an end date.
 */
package gg.op.pubg.android.models.match

import java.io.Serializable
import java.util.Date

class MatchStatisticWeaponGroupDateRange(
    val range_started_at: Date?,
    val range_ended_at: Date?,
    val stats: MatchStatisticWeaponStats?
) : Serializable
