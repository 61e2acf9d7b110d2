// The result of a game for one side: its text and its colour key.
package result

import androidx.annotation.StringRes
import gg.op.lol.android.R

enum class GameResult(@StringRes val content: Int, val type: String) {
    WIN(R.string.gen3_game_win, "WIN"),
    LOSE(R.string.gen3_game_lose, "LOSE"),
    DRAW(R.string.gen3_game_draw, "DRAW");

    val label get() = content
    val key get() = type
}
