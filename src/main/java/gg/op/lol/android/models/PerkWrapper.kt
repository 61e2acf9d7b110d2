/*
 * Groups a primary and a sub perk style with their perk lists and shard perks, all nullable.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class PerkWrapper(
        val primaryPerkStyle: PerkStyle?,
        val subPerkStyle: PerkStyle?,
        val primaryPerks: List<Perk>?,
        val subPerks: List<Perk>?,
        val perkShards: List<Perk>?
): Serializable
