/*
 * Records one death event: its time value, a description, and the victim and killer involved.
 */
package gg.op.pubg.android.models.match

import java.io.Serializable

data class MatchDeath(
    val time_event: Long?,
    val description: String?,
    val victim: MatchDeathVictim?,
    val killer: MatchDeathKiller?
) : Serializable
