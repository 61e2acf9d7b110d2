/*
 * JSON model holding a list of Skill builds, string ids and counts, all nullable with null
 * defaults.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SkillMastery(
        val builds: List<Skill>? = null,
        val ids: List<String>? = null,
        val pick_rate: Float? = null,
        val play: Int? = null,
        val win: Int? = null
)
