/*
 * Two image URL strings, a tier string, an Int division and an lp of any JSON type, all null by
 * default.
 */
package gg.op.lol.data.summoner.model.champion.expert.tier

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionExpertTier(
    val border_image_url: String? = null,
    val `division`: Int? = null,
    val lp: Any? = null,
    val tier: String? = null,
    val tier_image_url: String? = null,
)
