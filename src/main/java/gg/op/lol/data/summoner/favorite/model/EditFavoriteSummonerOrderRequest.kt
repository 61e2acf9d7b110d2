/*
 * Request body giving the new order for one favorite by id; both fields are required integers.
 */
package gg.op.lol.data.summoner.favorite.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class EditFavoriteSummonerOrderRequest(
    @Json(name = "id")
    val id: Int,
    @Json(name = "order")
    val order: Int,
)
