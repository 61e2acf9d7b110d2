/*
 * Team record with id, image URL, name and members, all optional and null by default.
 */
package gg.op.lol.data.summoner.model.pro.team

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProTeam(
    val id: Int? = null,
    val image_url: String? = null,
    val name: String? = null,
    val members: List<ProTeamMember>? = null,
)
