/*
 * Holds mutable kill, death, assist and kdaString values; equals and hashCode change when these
 * change.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class MostChampionGeneral(
    var kill: Double?,
    var death: Double?,
    var assist: Double?,
    var kdaString: String?
) : Serializable
