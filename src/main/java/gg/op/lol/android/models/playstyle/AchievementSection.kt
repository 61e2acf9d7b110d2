/*
 * Groups a nullable list of achievements under a section key and name, all nullable.
 */
package gg.op.lol.android.models.playstyle

import java.io.Serializable

data class AchievementSection(
    val sectionKey: String?,
    val sectionName: String?,
    val list: List<Achievement>?,
) : Serializable
