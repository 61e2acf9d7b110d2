/*
 * Holds one team cover image from JSON, with every field nullable and defaulting to null.
 */
package gg.op.lol.data.summoner.model.esports.team

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkEsportsTeamCoverImage(
    val id: Int? = null,
    val image_url: String? = null,
    val name: String? = null,
)
