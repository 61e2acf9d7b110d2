/*
 * Carries four optional profile fields, each defaulting to null when absent from the JSON.
 */
package gg.op.lol.data.summoner.model.riot

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RiotProfile(val member_id: Int? = null,
    val puuid: String? = null,
    val summoner_id: String? = null, val region: String? =
        null)
