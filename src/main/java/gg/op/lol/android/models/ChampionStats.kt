/*
 * Holds a champion's win, pick, ban and role rates, tier and KDA, each nullable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class ChampionStats(
    val winRate: Float?,
    val pickRate: Float?,
    val banRate: Float?,
    val tierData: ChampionTier?,
    val roleRate: Float?,
    val kda: Float?
) : Serializable
