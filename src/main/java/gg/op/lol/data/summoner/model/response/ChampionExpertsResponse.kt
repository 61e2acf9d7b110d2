package gg.op.lol.data.summoner.model.response

import gg.op.lol.data.summoner.model.ChampionExperts

import com.squareup.moshi.Json as j
import com.squareup.moshi.JsonClass as m_2

/**
 * data is non-null and has no default, so the JSON must supply it.
 */
@m_2(generateAdapter = true)
data class ChampionExpertsResponse(
        @j(name = "data") val data: List<ChampionExperts>
)
