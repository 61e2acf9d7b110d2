/*
 * One keyed stat with a text value and an Int percentage, all nullable.
 */
package gg.op.overwatch.android.models.stats

import java.io.Serializable

data class HeroDetailStat(
        var key: String?,
        var value: String?,
        var percentage: Int?
) : Serializable
