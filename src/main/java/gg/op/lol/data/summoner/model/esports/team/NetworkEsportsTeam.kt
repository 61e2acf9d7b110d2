/*
 * Holds an esports team parsed from JSON; every field, cover images included, is nullable and
 * defaults to null when absent.
 */
package gg.op.lol.data.summoner.model.esports.team

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkEsportsTeam(
    val acronym: String? = null,
    val id: Int? = null,
    val image_url: String? = null,
    val league_id: Int? = null,
    val name: String? = null,
    val nationality: String? = null,
    val cover_images: List<NetworkEsportsTeamCoverImage>? = null,
)
