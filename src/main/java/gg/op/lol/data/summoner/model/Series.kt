/*
 * Series target, win and lose counts, nullable, defaulting to zero when missing from JSON.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Series(
    @Json(name = "target") val target: Int? = 0,
    @Json(name = "win") val win: Int? = 0,
    @Json(name = "lose") val lose: Int? = 0
)
