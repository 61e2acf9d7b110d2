package gg.op.lol.android.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * "class" is a Kotlin keyword, so the tip's JSON key maps to clazz.
 */
data class MMR(
    val mmr: Int?,
    val avgMMR: Double?,
    val perMMR: Double?,
    val tierImageUrl: String?,
    val hasTierRank: Boolean?,
    val tier: TierRank?,
    val currentTier: TierRank?,
    val tip: Tip?
) : Serializable {

    data class Tip(
        val status: String?,

        @SerializedName("class")
        val clazz: String?
    ) : Serializable
}
