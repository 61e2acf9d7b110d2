/*
 * Bundles a passive skill, a list of spells and a ban rate, each nullable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class ChampionSkillSummary(
    val passive: ChampionSkill?,
    val spells: List<ChampionSkill>?,
    val banRate: ChampionBanRate?,
) : Serializable
