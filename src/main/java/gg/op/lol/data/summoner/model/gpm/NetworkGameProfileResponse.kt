/*
 * Wraps an optional list of NetworkGameProfile under "data" and an optional
 * NetworkRepresentativeMeta under "meta", both defaulting to null.
 */
package gg.op.lol.data.summoner.model.gpm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkGameProfileResponse(

    @Json(name = "data") val data: List<NetworkGameProfile>? = null,

    @Json(name = "meta") val meta: NetworkRepresentativeMeta? = null,
)
