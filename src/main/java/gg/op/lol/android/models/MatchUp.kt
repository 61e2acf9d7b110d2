/*
 * Carries item and skill lists plus two flags; every field and list element may be null.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class MatchUp(
    val starterItems: List<InGameItem?>?,
    val coreItems: List<InGameItem?>?,
    val boot: InGameItem?,
    val mainSkills: List<InGameSkill?>?,
    val allSkills: List<InGameSkill?>?,
    val success: Boolean?,
    val statsFound: Boolean?
) : Serializable
