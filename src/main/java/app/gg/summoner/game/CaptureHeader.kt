package app.gg.summoner.game

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import model.Game
import result.GameResult

/** The top of a captured game: its result and queue. */
@Composable
fun CaptureHeader(gameResult: GameResult, game: Game) {
    Text(text = listOfNotNull(stringResource(gameResult.content), game.queue?.alias).joinToString("  "))
}
