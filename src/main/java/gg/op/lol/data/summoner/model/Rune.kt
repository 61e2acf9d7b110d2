/*
 * Holds primary page, primary rune and secondary page ids, each defaulting to 0 when the JSON
 * omits it.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Rune(
    @Json(name = "primary_page_id") val primaryPageId: Int? = 0,
    @Json(name = "primary_rune_id") val primaryRuneId: Int? = 0,
    @Json(name = "secondary_page_id") val secondaryPageId: Int? = 0
)
