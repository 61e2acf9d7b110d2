package y5

import androidx.annotation.StringRes
import gg.op.lol.android.R

object NumberUtils {
    /** The name of a multi-kill of [count] kills (a double kill below three). */
    @JvmStatic
    @StringRes
    fun maxKillTextRes(count: Int?): Int = when (count ?: 0) {
        5 -> R.string.gen3_game_penta_kill
        4 -> R.string.gen3_game_quadra_kill
        3 -> R.string.gen3_game_triple_kill
        else -> R.string.gen3_game_double_kill
    }
}
