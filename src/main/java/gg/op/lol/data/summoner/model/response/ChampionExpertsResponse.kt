package gg.op.lol.data.summoner.model.response

import gg.op.lol.data.summoner.model.ChampionExperts

import ho.j
import ho.m_2

/**
 * data is non-null and has no default, so the JSON must supply it.
 */
@m_2(generateAdapter = true)
data class ChampionExpertsResponse(
        @j(name = "data") val data: List<ChampionExperts>
)
