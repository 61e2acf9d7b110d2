package gg.op.lol.data.game

import com.squareup.moshi.Json as j
import com.squareup.moshi.JsonClass as m_2

/**
 * Missing keys default to 0 for the Int properties and to an empty string for the others. A JSON
 * null is kept as null.
 */
@m_2(generateAdapter = true)
data class Summoner (

    @j(name = "id")
    val id: Int? = 0,

    @j(name = "summoner_id")
    val summonerId: String? = "",

    @j(name = "acct_id")
    val acctId: String? = "",

    @j(name = "puuid")
    val puuid: String? = "",

    @j(name = "name")
    val name: String? = "",

    @j(name = "internal_name")
    val internalName: String? = "",

    @j(name = "profile_image_url")
    val profileImageUrl: String? = "",

    @j(name = "level")
    val level: Int? = 0,

    @j(name = "updated_at")
    val updatedAt: String? = ""
)
