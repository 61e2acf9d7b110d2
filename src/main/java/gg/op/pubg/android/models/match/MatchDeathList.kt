/*
 * Pairs a map id with a list of death events; either may be null.
 */
package gg.op.pubg.android.models.match

import java.io.Serializable

data class MatchDeathList(
    val map_id: String?,
    val deaths: List<MatchDeath>?
) : Serializable
