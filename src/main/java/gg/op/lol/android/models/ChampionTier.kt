/*
 * Holds a tier string with a rank and rank difference, each nullable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class ChampionTier(
    val tier: String?,
    val rank: Int?,
    val rankDiff: Int?
) : Serializable
