/*
 * Holds an optional league id, names, region and three image URLs, each defaulting to null; the
 * snake_case names match the JSON keys.
 */
package gg.op.lol.data.summoner.model.esports.league

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkEsportsLeague(
    val id: Int? = null,
    val image_url: String? = null,
    val image_url_black: String? = null,
    val image_url_white: String? = null,
    val name: String? = null,
    val region: String? = null,
    val short_name: String? = null
)
