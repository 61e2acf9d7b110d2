/*
 * Holds one role's play statistics as an immutable, Java-serializable value; every field is
 * nullable, so missing data stays null instead of defaulting.
 */
package gg.op.overwatch.android.models.hero

import java.io.Serializable

data class PlayTimeByRole(
    val roleId: Int?,
    val games: Int?,
    val timePlayed: Long?,
    val kills: Int?,
    val deaths: Int?,
    val kda: Double?,
    val wins: Int?,
    val loses: Int?,
    val winrate: Int?,
    val timePlayedRatio: Double?,
    val timePlayedText: String?,
    val roleName: String?,
    val icon: String?,
    val color: String?
) : Serializable
