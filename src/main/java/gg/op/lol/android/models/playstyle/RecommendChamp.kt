/*
 * Describes one recommended champion; the positions list is filled from the JSON key spelled
 * exactly postions.
 */
package gg.op.lol.android.models.playstyle

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RecommendChamp(
    val championId: Int?,
    val name: String?,
    val key: String?,
    val imageUrl: String?,
    val tier: String?,
    @SerializedName("postions")
    val positions: List<String>?
): Serializable
