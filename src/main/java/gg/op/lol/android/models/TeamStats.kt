/*
 * Aggregated team statistics for one game, bound by Jackson to JSON keys of the same names.
 */
package gg.op.lol.android.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * wardPlaced, totalDamageTaken and cs are non-nullable, unlike the other fields; goldEarnPerMinute
 * is a list of Int values.
 */
data class TeamStats(
    @JsonProperty("championsKilled") val championsKilled: Int?,
    @JsonProperty("goldEarned") val goldEarned: Long?,
    @JsonProperty("totalDamageDealtToChampions") val totalDamageDealtToChampions: Long?,
    @JsonProperty("wardPlaced") val wardPlaced: Int,
    @JsonProperty("totalDamageTaken") val totalDamageTaken: Long,
    @JsonProperty("cs") val cs: Int,
    @JsonProperty("opScore") val opScore: Double?,
    @JsonProperty("goldEarnPerMinute") val goldEarnPerMinute: List<Int>?
) : Serializable
