/*
 * Holds one summoner spell entry; all five fields are nullable and default to null.
 */
package gg.op.lol.data.meta.model.summoner.spell

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SummonerSpell(
    val description: String? = null,
    val id: Int? = null,
    val image_url: String? = null,
    val key: String? = null,
    val name: String? = null
)
