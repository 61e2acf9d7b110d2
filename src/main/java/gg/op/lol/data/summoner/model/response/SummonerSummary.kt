/*
 * Wraps one summoner detail, which defaults to a freshly built SummonerDetail.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.JsonClass
import gg.op.lol.data.summoner.model.SummonerDetail

@JsonClass(generateAdapter = true)
data class SummonerSummary(
    val summoner: SummonerDetail? = SummonerDetail()
)
