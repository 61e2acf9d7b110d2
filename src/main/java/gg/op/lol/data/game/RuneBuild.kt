package gg.op.lol.data.game

import com.squareup.moshi.Json as j
import com.squareup.moshi.JsonClass as m_2

/**
 * Defaults apply only when a key is absent; a key sent as JSON null stays null.
 */
@m_2(generateAdapter = true)
data class RuneBuild (

    @j(name = "primary_page_id")
    val primaryPageId: Int? = 0,

    @j(name = "primary_rune_ids")
    val primaryRuneIds: List<Int>? = emptyList(),

    @j(name = "secondary_page_id")
    val secondaryPageId: Int? = 0,

    @j(name = "secondary_rune_ids")
    val secondaryRuneIds: List<Int>? = emptyList(),

    @j(name = "stat_mod_ids")
    val statModIds: List<Int>? = emptyList()
)
