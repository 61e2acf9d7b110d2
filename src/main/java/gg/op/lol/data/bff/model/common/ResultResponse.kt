/*
 * Holds an optional boolean result that is null when the JSON omits it.
 */
package gg.op.lol.data.bff.model.common

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResultResponse(
    val result: Boolean? = null
)
