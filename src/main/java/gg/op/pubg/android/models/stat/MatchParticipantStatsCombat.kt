/*
 * Holds one participant's combat figures, mixing Double values such as time survived with Int
 * counts and places.
 */
package gg.op.pubg.android.models.stat

import java.io.Serializable

/**
 * The kda, distance_traveled, damage and dbno details sit in nested objects, each of which may be
 * null.
 */
data class MatchParticipantStatsCombat(
        val time_survived: Double?,
        val vehicle_destroys: Int?,
        val win_place: Int?,
        val kill_place: Int?,
        val heals: Int?,
        val weapon_acquired: Int?,
        val boosts: Int?,
        val death_type: String?,
        val most_damage: Double?,
        val kda: MatchParticipantStatsCombatKDA?,
        val distance_traveled: MatchParticipantStatsCombatDistanceTraveled?,
        val damage: MatchParticipantStatsCombatDamage?,
        val dbno: MatchParticipantStatsCombatDBNO?
) : Serializable
