/*
 * Groups one PositionSummary per role; a role left out stays null.
 */
package gg.op.overwatch.android.models.profile

import java.io.Serializable

data class SkillRank(
        val damage: PositionSummary? = null,
        val tank: PositionSummary? = null,
        val support: PositionSummary? = null
) : Serializable
