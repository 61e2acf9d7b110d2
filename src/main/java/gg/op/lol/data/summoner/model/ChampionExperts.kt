/*
 * Champion play count and id from JSON, where the id key maps to champion_id; both default to
 * zero.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionExperts(
    @Json(name = "play")
    val play: Int? = 0,
    @Json(name = "id")
    val champion_id: Int? = 0,
) {
    override fun toString(): String {
        return "ChampionExperts(play=$play, champion_id=$champion_id)"
    }
}
