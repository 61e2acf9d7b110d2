/*
 * Carries the required list of ids to delete, with no default value.
 */
package gg.op.lol.data.summoner.favorite.model

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class DeleteFavoriteSummonerRequest(
    val ids: List<Int>,
)
