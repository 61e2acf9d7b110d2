/*
 * A JSON-serialisable pair of summoner id and champion name. Its toString prints the JSON key
 * names.
 */
package app.gg.summoner.champion.expert.detail

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SummonerIdAndChampionName(
    val summonerId: Int,
    val championName: String
) {
    override fun toString(): String =
        "SummonerIdAndChampionName(summoner_id=$summonerId, champion_name=$championName)"
}
