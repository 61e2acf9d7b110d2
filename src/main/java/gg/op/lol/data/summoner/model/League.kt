/*
 * Holds id, name, udid and translate, each nullable, defaulting to 0 or an empty string when
 * missing from JSON.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class League(
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "name") val name: String? = "",
    @Json(name = "udid") val udid: String? = "",
    @Json(name = "translate") val translate: String? = ""
)
