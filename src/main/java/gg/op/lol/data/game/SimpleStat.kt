package gg.op.lol.data.game

import com.squareup.moshi.Json as j
import com.squareup.moshi.JsonClass as m_2

/**
 * Any stat key missing from the JSON becomes 0, while an explicit null stays null.
 */
@m_2(generateAdapter = true)
data class SimpleStat (

    @j(name = "id")
    val id: Int? = 0,

    @j(name = "tier")
    val tier: Int? = 0,

    @j(name = "kill")
    val kill: Int? = 0,

    @j(name = "assist")
    val assist: Int? = 0,

    @j(name = "death")
    val death: Int? = 0,

    @j(name = "win")
    val win: Int? = 0,

    @j(name = "play")
    val play: Int? = 0
)
