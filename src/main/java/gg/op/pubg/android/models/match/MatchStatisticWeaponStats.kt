/*
 * Carries one weapon's figures over a date span: preference, average kills and deaths, spawn and
 * kill ratios, and average distance.
 */
package gg.op.pubg.android.models.match

import java.io.Serializable
import java.util.Date

/**
 * avg_distance is an Int while the other numeric figures are Float.
 */
class MatchStatisticWeaponStats(
    val weapon_id: String?,
    val started_at: Date?,
    val ended_at: Date?,
    val preference: Float?,
    val avg_kills: Float?,
    val avg_deaths: Float?,
    val spawn_ratio: Float?,
    val avg_distance: Int?,
    val kill_ratio: Float?
) : Serializable
