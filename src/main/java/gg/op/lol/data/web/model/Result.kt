/*
 * Moshi-mapped response whose optional data object defaults to Data().
 */
package gg.op.lol.data.web.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result constructor(

    @Json(name = "data")
    val data: Data? = Data()

)
