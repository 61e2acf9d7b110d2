/*
 * Binds the season_id, season_info, tier_info and created_at keys to nullable fields. An absent
 * season_id stays null, while the other absent fields take non-null defaults.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreviousSeasonInfo(
    @Json(name = "season_id")
    val seasonId: Int? = null,
    @Json(name = "season_info")
    val seasonInfo: SeasonInfo? = SeasonInfo(),
    @Json(name = "tier_info")
    val tierInfo: TierInfo? = TierInfo(),
    @Json(name = "created_at")
    val createdAt: String? = ""
)
