/*
 * A single difference value tagged with whether it belongs to the winning team; either may be
 * null.
 */
package gg.op.lol.android.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class TeamValueDiff (
    @JsonProperty("value")
    val value: Long?,

    @JsonProperty("isWinTeam")
    val isWinTeam: Boolean?
) : Serializable
