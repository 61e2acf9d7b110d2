/*
 * Groups primary and sub perk styles with primary, sub and shard perks, each nested as lists of
 * lists.
 */
package gg.op.lol.android.models

import java.io.Serializable

data class InGamePerkWrapper(val primaryPerkStyle: PerkStyle?, val subPerkStyle: PerkStyle?, val primaryPerks: List<List<Perk>>?, val subPerks: List<List<Perk>>?, val perkShards: List<List<Perk>>?) : Serializable
