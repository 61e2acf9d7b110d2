/*
 * Describes one game from a summoner's side, nesting tier, champion, stats, mastery, spells and
 * items; every field may be null.
 */
package gg.op.lol.android.models

import java.io.Serializable

/**
 * Java serialization writes the whole nested graph, so every nested type and list element must
 * also be Serializable or writing fails.
 */
data class Game(
    val gameId: String?,
    val gameType: String?,
    val summonerId: String?,
    val summonerName: String?,
    val tierRankShort: String?,
    val gameLength: Int?,
    val createDate: Long?,
    val needRenew: Boolean?,
    val isWin: Boolean?,
    val isRemake: Boolean?,
    val isRequester: Boolean?,
    val isRanked: Boolean?,
    val hasOPScore: Boolean?,
    val mmr: Int?,
    val avgTierRank: TierRank?,
    val champion: Champion?,
    val stats: Stats?,
    val keyStoneMastery: Mastery?,
    val perk: List<String>?,
    val spells: List<Spell>?,
    val items: List<Item>?
) : Serializable
