/*
 * Six nullable Int values, assist through win plus id, all null by default and mapped from JSON by
 * Moshi.
 */
package gg.op.lol.data.summoner.model.champion.expert.stat

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionExpertStat(
    val assist: Int? = null,
    val death: Int? = null,
    val id: Int? = null,
    val kill: Int? = null,
    val play: Int? = null,
    val win: Int? = null
)
