package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
data class MythicItem(
    val id: Int? = null,
    val play: Int? = null,
    val win: Int? = null,
    val pick_rate: Float? = null,
    val builds: List<ItemGroup>? = null,
)
