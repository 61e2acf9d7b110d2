/*
 * Pairs an image URL with a mutable map from string keys to HeroDetailStat entries.
 */
package gg.op.overwatch.android.models.stats

import java.io.Serializable

data class HeroSkillStats(
        var imageUrl: String?,
        var values: MutableMap<String, HeroDetailStat>?
) : Serializable
