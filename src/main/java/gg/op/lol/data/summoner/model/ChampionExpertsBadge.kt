/*
 * A badge with group, type and count, all nullable and null when not supplied.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionExpertsBadge(
    @Json(name = "group")
    val group: String? = null,
    @Json(name = "type")
    val type: String? = null,
    @Json(name = "count")
    val count: Int? = null,
)
