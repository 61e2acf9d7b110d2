/*
 * Holds an id, a tier and kill, assist, death, win and play counts read from JSON; a missing key
 * defaults to 0.
 */
package gg.op.lol.data.game

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimpleStat (

    @Json(name = "id")
    val id: Int? = 0,

    @Json(name = "tier")
    val tier: Int? = 0,

    @Json(name = "kill")
    val kill: Int? = 0,

    @Json(name = "assist")
    val assist: Int? = 0,

    @Json(name = "death")
    val death: Int? = 0,

    @Json(name = "win")
    val win: Int? = 0,

    @Json(name = "play")
    val play: Int? = 0
)
