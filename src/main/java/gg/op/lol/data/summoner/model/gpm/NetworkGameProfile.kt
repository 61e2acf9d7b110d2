/*
 * Holds one game profile's gameName, tagLine, puuid, lolCpid and valorantCpid, each an optional
 * string mapped from a snake_case key and null when absent.
 */
package gg.op.lol.data.summoner.model.gpm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkGameProfile(

    @Json(name = "game_name") val gameName: String? = null,

    @Json(name = "lol_cpid") val lolCpid: String? = null,

    @Json(name = "puuid") val puuid: String? = null,

    @Json(name = "tag_line") val tagLine: String? = null,

    @Json(name = "valorant_cpid") val valorantCpid: String? = null,
)
