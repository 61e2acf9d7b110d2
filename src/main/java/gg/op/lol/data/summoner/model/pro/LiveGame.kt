/*
 * One live-game record read from JSON. Every property is nullable and defaults to null, so a
 * missing key leaves that property null.
 */
package gg.op.lol.data.summoner.model.pro

import com.squareup.moshi.JsonClass
import gg.op.lol.data.summoner.model.QueueInfo
import gg.op.lol.data.summoner.model.Summoner

@JsonClass(generateAdapter = true)
data class LiveGame(
    val champion_id: Int? = null,
    val created_at: String? = null,
    val game_id: String? = null,
    val game_map: String? = null,
    val queue_info: QueueInfo? = null,
    val record_status: String? = null,
    val summoner: Summoner? = null,
)
