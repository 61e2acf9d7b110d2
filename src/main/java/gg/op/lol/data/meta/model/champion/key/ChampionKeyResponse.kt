/*
 * Wraps an optional list of ChampionKey entries under a single data property.
 */
package gg.op.lol.data.meta.model.champion.key

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionKeyResponse(
    val data: List<ChampionKey>? = null
)
