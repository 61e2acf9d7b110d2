/*
 * Bundles the detail for one hero: identity, tier, time played, rank values and three stat
 * collections.
 */
package gg.op.overwatch.android.models.hero

import gg.op.overwatch.android.models.stats.HeroDetailStat
import gg.op.overwatch.android.models.stats.HeroSkillStats
import gg.op.overwatch.android.models.stats.PointStat
import java.io.Serializable

/**
 * Only the two competitiveRank fields are val, so the rest can be reassigned; heroStats maps
 * string keys to HeroSkillStats.
 */
data class HeroDetail(
        var tier: String?,
        var encodedId: String?,
        var imageUrl: String?,
        var name: String?,
        var heroName: String?,
        var heroId: Int?,
        var timePlayed: String?,
        val competitiveRankStatsAlpha: String?,
        val competitiveRankStats: Int?,
        var heroStats: Map<String, HeroSkillStats>?,
        var heroSpecificStats: List<HeroDetailStat>?,
        var totalPointStats: List<PointStat>?
) : Serializable
