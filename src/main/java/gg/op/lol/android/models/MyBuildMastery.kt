/*
 * A named, ranked mastery whose rows form a nested list of entries.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class MyBuildMastery (
    val name: String?,
    val rank: Int?,
    val rows: List<List<MyBuildMasteryRow>>?
) : Serializable
