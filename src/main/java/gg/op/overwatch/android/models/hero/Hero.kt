/*
 * One hero's wins, loses, winRate and kd, nesting a HeroRole; every field may be null.
 */
package gg.op.overwatch.android.models.hero

import java.io.Serializable

data class Hero(
        val id: Int?,
        val name: String?,
        val imageUrl: String?,
        val winRate: Int?,
        val wins: Int?,
        val loses: Int?,
        val kd: Double?,
        val heroRole: HeroRole?
) : Serializable
