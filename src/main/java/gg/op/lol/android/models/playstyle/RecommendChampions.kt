/*
 * Wraps a success flag and the list of recommended champions.
 */
package gg.op.lol.android.models.playstyle

import java.io.Serializable

data class RecommendChampions(
    val success: Boolean?,
    val recommChampList: List<RecommendChamp>?

): Serializable
