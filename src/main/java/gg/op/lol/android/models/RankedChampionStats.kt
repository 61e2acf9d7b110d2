package gg.op.lol.android.models

import java.io.Serializable

/**
 * 랭크 전적.
 */
data class RankedChampionStats(
    val general: InGameGeneral?,
    val win: Int?,
    val loss: Int?,
    val winRatio: Double?,
    val cs: Int?,
    val played: Int,
    val percentOfPlayed: String?
) : Serializable
