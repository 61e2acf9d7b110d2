/*
 * Pairs an optional puuid with an optional representedAt string, read from "puuid" and
 * "represented_at".
 */
package gg.op.lol.data.summoner.model.gpm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkRepresentativeData(

    @Json(name = "puuid") val puuid: String? = null,

    @Json(name = "represented_at") val representedAt: String? = null,
)
