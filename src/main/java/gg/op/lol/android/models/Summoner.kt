/*
 * Holds one summoner's nullable identity, image links, league data and stats summary as a
 * Serializable value.
 */
package gg.op.lol.android.models

import java.io.Serializable

/**
 * isRequester is the only var, so reassigning it after construction changes equals and hashCode
 * results.
 */
data class Summoner(
        val id: String?,
        val name: String?,
        val level: String?,
        val profileImageUrl: String?,
        val profileBorderImageUrl: String?,
        val url: String?,
        val leagues: List<League>?,
        val highlight: Highlight?,
        val previousTiers: List<TierRank>?,
        val ladderRank: LadderRank?,
        val positionLeagues: List<League>?,
        val statsSummary: StatsSummary?,
        var isRequester: Boolean?
) : Serializable
