/*
 * Pairs an image URL with a mutable map from string keys to PointStat entries.
 */
package gg.op.overwatch.android.models.stats

import java.io.Serializable

data class CompareStats (
        var imageUrl: String?,
        var values: MutableMap<String, PointStat>?
): Serializable
