/*
 * Holds one summoner-spell entry: optional spell ids, a pick rate, and play and win counts.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SummonerSpell(
    val ids: List<Int?>? = null,
    val pick_rate: Float? = null,
    val play: Int? = null,
    val win: Int? = null,
)
