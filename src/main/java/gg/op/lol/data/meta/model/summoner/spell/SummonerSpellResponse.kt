/*
 * Wraps a nullable list of SummonerSpell entries, null when absent.
 */
package gg.op.lol.data.meta.model.summoner.spell

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SummonerSpellResponse(
    val data: List<SummonerSpell>? = null
)
