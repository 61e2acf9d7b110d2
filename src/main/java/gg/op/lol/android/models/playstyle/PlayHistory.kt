/*
 * Holds one player's play-style statistics as an immutable, Java-serializable value; every field
 * is nullable, so missing data stays null.
 */
package gg.op.lol.android.models.playstyle

import java.io.Serializable

/**
 * Java serialization of an instance works only if the nested list and score types are also
 * Serializable.
 */
data class PlayHistory(
    val success: Boolean?,

    val statsTime: String?,
    val myChampList: List<MyChamp>?,

    val championId: Int?,
    val championKDA: Double?,
    val championWinRate: Double?,
    val championTier: String?,

    val champScoreDesc: String?,
    val champScores: ChampScore?,

    val champScoreValues: ChampScoreValues?,
    val avgChampScoreValues: ChampScoreValues?,

    val counterChampions: List<CounterChampion>?,
    val worstBestGames: List<WorstBestGame>?,

    val topAchievements: List<Achievement>?,
    val allAchievements: List<AchievementSection>?,
    val totalGameCount: Int?,

    val isActive: Boolean?,
    val seasonName: String?
): Serializable
