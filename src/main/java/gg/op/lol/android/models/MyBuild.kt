/*
 * Bundles item, skill, rune, mastery and perk data; any part may be null.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class MyBuild (
    val item: List<MyBuildItem>?,
    val skill: MyBuildSkill?,
    val rune: List<Rune>?,
    val mastery: List<MyBuildMastery>?,
    val perk: PerkWrapper?
) : Serializable
