/*
 * Ties a position name to its stats; both are nullable and serializable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class ChampionPosition(
    val name: String?,
    val stats: ChampionStats?,
) : Serializable
