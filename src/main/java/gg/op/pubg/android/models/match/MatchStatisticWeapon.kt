/*
 * Gathers statistics for one weapon over a start and end date: overall stats, attachment
 * preferences, results against other weapons, and stats split into distance and date ranges.
 */
package gg.op.pubg.android.models.match

import java.io.Serializable
import java.util.Date

/**
 * A plain class rather than a data class, so equality is by identity.
 */
class MatchStatisticWeapon(
    val weapon_id: String?,
    val started_at: Date?,
    val ended_at: Date?,
    val stats: MatchStatisticWeaponStats?,
    val attachments: List<MatchStatisticWeaponAttachment>?,
    val vs_weapons: List<MatchStatisticWeaponVsWeapon>?,
    val group_distances: List<MatchStatisticWeaponGroupDistanceRange>?,
    val group_dates: List<MatchStatisticWeaponGroupDateRange>?
) : Serializable
