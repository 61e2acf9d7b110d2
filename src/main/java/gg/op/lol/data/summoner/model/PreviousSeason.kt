/*
 * Maps the season_id, tier_info and created_at JSON keys onto nullable fields whose defaults apply
 * when a key is absent.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreviousSeason(
    @Json(name = "season_id")
    val seasonId: Int? = 0,
    @Json(name = "tier_info")
    val tierInfo: TierInfo? = TierInfo(),
    @Json(name = "created_at")
    val createdAt: String? = ""
)
