/*
 * A key and name pair read from JSON, plus an icon Int that carries no JsonProperty and defaults
 * to null.
 */
package gg.op.lol.android.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class Type (
        @JsonProperty("key") val key: String?,
        @JsonProperty("name") val name: String?,
        val icon: Int? = null
)
    : Serializable
