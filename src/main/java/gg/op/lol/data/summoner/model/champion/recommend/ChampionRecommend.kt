/*
 * Holds an optional champion id, list of position names and tier, each defaulting to null.
 */
package gg.op.lol.data.summoner.model.champion.recommend

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionRecommend(
    val championId: Int? = null,
    val positions: List<String>? = null,
    val tier: Int? = null,
)
