package gg.op.lol.data.summoner.model.response

import gg.op.lol.data.summoner.model.ChampionExpertsBadge

import com.squareup.moshi.Json as j
import com.squareup.moshi.JsonClass as m_2

/**
 * The only property may be missing, in which case it defaults to null.
 */
@m_2(generateAdapter = true)
data class ChampionExpertsBadgeResponse(
    @j(name = "data") val data: List<ChampionExpertsBadge>? = null
)
