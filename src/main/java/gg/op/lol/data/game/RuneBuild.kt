/*
 * Holds one rune setup read from JSON: primary and secondary page ids, their rune id lists and
 * stat mod ids; absent keys become 0 or an empty list.
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RuneBuild (

    @Json(name = "primary_page_id")
    val primaryPageId: Int? = 0,

    @Json(name = "primary_rune_ids")
    val primaryRuneIds: List<Int>? = emptyList(),

    @Json(name = "secondary_page_id")
    val secondaryPageId: Int? = 0,

    @Json(name = "secondary_rune_ids")
    val secondaryRuneIds: List<Int>? = emptyList(),

    @Json(name = "stat_mod_ids")
    val statModIds: List<Int>? = emptyList()
)
