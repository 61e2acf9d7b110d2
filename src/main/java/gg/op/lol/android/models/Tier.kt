/*
 * Ranked record with a results flag, wins, losses and the TierRank that goes with them.
 */
package gg.op.lol.android.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Tier(
    @JsonProperty("hasResults") val hasResults: Boolean?,
    @JsonProperty("wins") val wins: Int?,
    @JsonProperty("losses") val losses: Int?,
    @SerializedName("tier") val tierRank: TierRank?
) : Serializable
