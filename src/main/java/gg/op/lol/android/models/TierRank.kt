/*
 * Describes a ranked tier entry through its name, division strings, image URL, LP and season, all
 * of them nullable.
 */
package gg.op.lol.android.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Declared open, unlike the data classes around it, so it can be subclassed; as a plain class it
 * gets no generated equals, hashCode or copy.
 */
open class TierRank(
        @JsonProperty("name") val name: String?,
        @JsonProperty("tier") val tier: String?,
        @JsonProperty("tierDivision") val tierDivision: String?,
        @JsonProperty("string") val string: String?,
        @JsonProperty("shortString") val shortString: String?,
        @JsonProperty("division") val division: String?,
        @JsonProperty("imageUrl") val imageUrl: String?,
        @JsonProperty("lp") val lp: Int?,
        @JsonProperty("season") val season: Int?
) : Serializable
