/*
 * Pairs a season label with a champion list that may itself contain null entries.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class MostChampions(
    val season: String?,
    val champions: List<MostChampion?>?
) : Serializable
