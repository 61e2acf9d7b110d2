/*
 * Holds the skill list, the build order and a list of integer priorities, each nullable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class MyBuildSkill (
    val skills: List<Skill>?,
    val build: List<SkillBuild>?,
    val priority: List<Int>?
) : Serializable
