/*
 * Pairs a season string with its nullable list of per-server Server entries.
 */
package gg.op.pubg.android.models.common

import java.io.Serializable

data class Season(
    val season: String?,
    val servers : List<Server>?
) : Serializable
