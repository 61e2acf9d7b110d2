/*
 * Turns API position strings into Lane values, and lanes into localized labels and an icon.
 */
package hj

import android.content.Context
import androidx.annotation.DrawableRes
import enums.Lane
import gg.op.lol.android.R

/** Lanes as the API names them (TOP, JUNGLE, MID, ADC, SUPPORT): their names and icons. */
object LaneLabels {
    /**
     * Case-sensitive exact match on the enum name; anything else, including lowercase, gives null.
     */
    @JvmStatic
    fun parseLane(position: String): Lane? = Lane.values().firstOrNull { it.name == position }

    @JvmStatic
    fun laneLabel(context: Context, lane: Lane): String = context.getString(
        when (lane) {
            Lane.TOP -> R.string.gen3_game_lane_top
            Lane.JUNGLE -> R.string.gen3_game_lane_jungle
            Lane.MID -> R.string.gen3_game_lane_mid
            Lane.ADC -> R.string.gen3_game_lane_adc
            Lane.SUPPORT -> R.string.gen3_game_lane_support
        }
    )

    /**
     * Every recognized lane gets the same drawable; an unknown position gives null.
     */
    @JvmStatic
    @DrawableRes
    fun laneIconRes(position: String): Int? = parseLane(position)?.let { R.drawable.gen3_game_lane }
}
