/*
 * Holds nullable win, loss, KDA and contribution totals, plus nested champion and position lists,
 * as a Serializable value whose equality compares every field.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class StatsSummary(
    val wins: Int?,
    val losses: Int?,
    val kills: Int?,
    val deaths: Int?,
    val assists: Int?,
    val contributionsCount: Int?,
    val contributionsSum: Float?,
    val filteredGameCount: Int?,
    val championsList: List<Champion>?,
    val positions: List<Position>?
) : Serializable
