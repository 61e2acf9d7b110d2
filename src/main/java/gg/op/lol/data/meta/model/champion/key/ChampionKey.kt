/*
 * Holds a nullable id and key, each defaulting to null.
 */
package gg.op.lol.data.meta.model.champion.key

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionKey(
    val id: Int? = null,
    val key: String? = null
)
