/*
 * Serializable holder for nullable Float figures and a String kd.
 */
package gg.op.pubg.android.model.weapons

import java.io.Serializable

/**
 * The seven val figures are fixed at construction, while kd, preference, min_time_between_shots
 * and min_reload_duration are var and can be reassigned later.
 */
class MetaWeaponStats(
    val hit_damage: Float?,
    val hit_damage_per_firing: Float?,
    val bullet_speed: Float?,
    val time_between_shots: Float?,
    val reload_duration: Float?,
    val range_distance: Float?,
    val hit_impact: Float?,
    var kd: String?,
    var preference: Float?,
    var min_time_between_shots: Float?,
    var min_reload_duration: Float?
) : Serializable
