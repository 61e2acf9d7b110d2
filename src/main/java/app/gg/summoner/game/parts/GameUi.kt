// The game detail header's colours by result, and its game length.
package gameui

import android.content.Context
import androidx.annotation.ColorRes
import gg.op.lol.android.R

/**
 * The same key-to-colour mapping as ResultColors.textColor.
 */
object GameResultColors {
    @JvmStatic
    @ColorRes
    fun colorResId(type: String) = when (type) {
        "WIN" -> R.color.primary500
        "LOSE" -> R.color.red500
        else -> R.color.gray400
    }

    /**
     * The pale shades, as in ResultColors.backgroundColor.
     */
    @JvmStatic
    @ColorRes
    fun noneColorResId(type: String) = when (type) {
        "WIN" -> R.color.primary50
        "LOSE" -> R.color.red50
        else -> R.color.gray50
    }

    /**
     * The indicator uses the text colour.
     */
    @JvmStatic
    @ColorRes
    fun indicatorColorResId(type: String) = colorResId(type)
}

class GameTime(private val seconds: Int?) {
    /**
     * A null length counts as zero; 1865 seconds gives 31 minutes and 5 seconds for the format.
     */
    fun toDuration(context: Context): String =
        context.getString(R.string.gen3_game_length, (seconds ?: 0) / 60, (seconds ?: 0) % 60)
}
