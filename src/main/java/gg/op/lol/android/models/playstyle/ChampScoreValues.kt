/*
 * Holds nullable score values, adding death, gold and xp beside kda and summary; Gson's
 * SerializedName reads the JSON key "object" into objectItem.
 */
package gg.op.lol.android.models.playstyle

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChampScoreValues(
    val kda: Double?,
    val damage: Double?,
    val vision: Double?,
    val survival: Double?,
    val death: Double?,
    val gold: Double?,

    @SerializedName("object")
    val objectItem: Double?,

    val xp: Double?,
    val summary: Double?
) : Serializable
