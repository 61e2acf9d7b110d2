/*
 * Holds one champion's score figures as nullable doubles; Gson's SerializedName reads the JSON key
 * "object", a Kotlin keyword, into objectItem.
 */
package gg.op.lol.android.models.playstyle

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChampScore(
    val kda: Double?,
    val damage: Double?,
    val vision: Double?,
    val survival: Double?,

    @SerializedName("object")
    val objectItem: Double?,

    val summary: Double?,
    val growth: Double?
) : Serializable
