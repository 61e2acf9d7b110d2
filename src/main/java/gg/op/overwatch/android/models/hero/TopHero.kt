/*
 * Holds one hero's aggregated match statistics as an immutable, Java-serializable value, nesting
 * the hero itself and a list of point stats, with every field nullable.
 */
package gg.op.overwatch.android.models.hero

import gg.op.overwatch.android.models.stats.PointStat
import java.io.Serializable

/**
 * Java serialization walks the nested Hero and each PointStat, so writing a non-null instance
 * throws NotSerializableException unless those types are serializable too.
 */
data class TopHero(
    val id: Int?,
    val games: Int?,
    val wins: Int?,
    val loses: Int?,
    val winPercentRate: Int?,
    val kills: Int?,
    val deaths: Int?,
    val kda: Double?,
    val avgKills: Double?,
    val avgDeaths: Double?,
    val timePlayed: String?,
    val timePlayedSec: Long?,
    val avgObjectiveTime: Long?,
    val avgTimeSpentFire: Long?,
    val link: String?,
    val primaryFactorAvg: Double?,
    val competitiveRankAvg: Double?,
    val primaryFactorValue: Double?,
    val primaryFactorPercentage: Double?,
    val competitiveRankStats: Double?,
    val competitiveRankAlphabet: String?,
    val worstTotalPointStats: Int?,
    val guideMessage: String?,
    val progressBar: Int?,
    val hero: Hero?,
    val totalPointStats: List<PointStat>?
) : Serializable
