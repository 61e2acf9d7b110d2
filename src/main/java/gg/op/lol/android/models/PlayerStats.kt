/*
 * Holds one player's per-minute series, totals and score as read-only values, while each Progress
 * field is a var that can be filled in after the object is built.
 */
package gg.op.lol.android.models

import java.io.Serializable

/**
 * Every field is nullable, so any stat or progress value may be absent.
 */
data class PlayerStats(
        val csPerMinute: List<Int>?,
        val goldPerMinute: List<Int>?,
        val expPerMinute: List<Int>?,
        val championsKilled: Int?,
        val goldEarned: Int?,
        val totalDamageDealtToChampions: Long?,
        val wardPlaced: Int?,
        val totalDamageTaken: Long?,
        val cs: Int?,
        val opScore: Double?,
    
        var opScoreProgress: Int?,
        var championsKilledProgress: Int?,
        var goldEarnedProgress: Int?,
        var totalDamageDealtToChampionsProgress: Int?,
        var totalDamageTakenProgress: Int?,
        var csProgress: Int?,
        var wardPlacedProgress: Int?
) : Serializable
