/*
 * Holds one entry's creation time, tier info and elo point, each nullable with a default.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LpHistory(
    @Json(name = "created_at") val createdAt: String? = "",
    @Json(name = "tier_info") val tierInfo: TierInfo? = TierInfo(),
    @Json(name = "elo_point") val eloPoint: Int? = 0
)
