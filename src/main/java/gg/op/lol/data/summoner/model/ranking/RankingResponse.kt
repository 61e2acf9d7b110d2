/*
 * Response wrapper holding a list of RankingFromServer entries plus Meta, both defaulting to null.
 */
package gg.op.lol.data.summoner.model.ranking

import gg.op.lol.data.model.common.Meta

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankingResponse(
        val data: List<RankingFromServer>? = null,
        val meta: Meta? = null
)
