package gg.op.lol.data.member.model.check

import com.squareup.moshi.JsonClass as p

/**
 * Both fields have defaults, so either key may be absent from the JSON.
 */
@p(generateAdapter = true)
data class CheckRequest(
    val id_type: String? = null,
    val password: String = ""
)
