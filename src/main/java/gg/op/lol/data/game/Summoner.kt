/*
 * Holds a summoner profile read from JSON: a numeric id and level, plus string ids, names, an
 * image URL and an update time. Missing keys become 0 or an empty string.
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Summoner (

    @Json(name = "id")
    val id: Int? = 0,

    @Json(name = "summoner_id")
    val summonerId: String? = "",

    @Json(name = "acct_id")
    val acctId: String? = "",

    @Json(name = "puuid")
    val puuid: String? = "",

    @Json(name = "name")
    val name: String? = "",

    @Json(name = "internal_name")
    val internalName: String? = "",

    @Json(name = "profile_image_url")
    val profileImageUrl: String? = "",

    @Json(name = "level")
    val level: Int? = 0,

    @Json(name = "updated_at")
    val updatedAt: String? = ""
)
