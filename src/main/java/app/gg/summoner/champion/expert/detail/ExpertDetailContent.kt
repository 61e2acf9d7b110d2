/*
 * Draws the champion expert detail screen from one nullable ExpertDetail and a loading flag, and
 * sends every user action back through the callbacks it receives. The header row with back,
 * champion name and refresh is always drawn. The body is drawn only once a detail exists, so a
 * reload keeps the previous detail on screen instead of swapping it for a spinner. DetailBody
 * reads the detail's tier, stat, positions, badges and games. It calls the detail's own
 * onRecommend and each game's onClick as given, passing position and game rows the value they
 * stand for.
 */
package r3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gg.op.lol.android.R
import gg.op.lol.common.compose.ui.LoadingIndicator
import theme.AppTheme

/** A summoner's play of one champion: tier, record, positions, season, badges, recommendation and recent games. */
@Composable
fun ExpertDetailContent(
    level: Dp,
    loading: Boolean,
    detail: ExpertDetail?,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onSelectPosition: (String?) -> Unit,
    onToggleSeason: () -> Unit,
    showAllBadge: () -> Unit
) {
    AppTheme {
        // The bottom padding is the level Dp passed in, so the scrolled content stops above that
        // inset. The header scrolls with the body because the whole column is scrollable.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = level)
                .verticalScroll(rememberScrollState())
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onBack) { Text(stringResource(R.string.expert_back)) }
                // Before the first detail arrives the title is an empty string.
                Text(detail?.championName.orEmpty(), modifier = Modifier.weight(1f), fontWeight = FontWeight.Bold)
                TextButton(onClick = onRetry) { Text(stringResource(R.string.expert_refresh)) }
            }
            // The spinner shows only while no detail exists and loading is true. With no detail
            // and loading false, as after a failed first load, only the header is drawn.
            if (detail == null) {
                if (loading) LoadingIndicator()
            } else {
                DetailBody(detail, onSelectPosition, onToggleSeason, showAllBadge)
            }
        }
    }
}

@Composable
private fun DetailBody(
    detail: ExpertDetail,
    onSelectPosition: (String?) -> Unit,
    onToggleSeason: () -> Unit,
    showAllBadge: () -> Unit
) {
    val padding = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
    detail.tier?.let {
        // A null division shows as 0. An lp that is a Number is truncated to an Int, so 75.0 shows
        // as 75. Any other lp uses its toString, and a null lp gives an empty string.
        Text(stringResource(R.string.expert_tier, it.tier.orEmpty(), it.division ?: 0, (it.lp as? Number)?.toInt()?.toString() ?: it.lp?.toString().orEmpty()), modifier = padding)
    }
    detail.stat?.let {
        val play = it.play ?: 0
        // The integer percentage is truncated: 7 wins in 9 plays gives 700 / 9 = 77. Zero plays
        // gives 0 instead of dividing by zero.
        val winRate = if (play == 0) 0 else (it.win ?: 0) * 100 / play
        // Deaths are floored at 1, so a deathless record divides by 1. For example, 5 kills and 7
        // assists give 12.00 with 0 deaths and 3.00 with 4 deaths.
        val kda = ((it.kill ?: 0) + (it.assist ?: 0)).toFloat() / (it.death ?: 0).coerceAtLeast(1)
        Text(stringResource(R.string.expert_stat, play, winRate, "%.2f".format(kda)), modifier = padding)
    }
    // A leading null chip stands for all positions. The chip equal to selectedPosition is bold, so
    // a null selection bolds the all-positions chip.
    Row {
        (listOf<String?>(null) + detail.positions).forEach { position ->
            TextButton(onClick = { onSelectPosition(position) }) {
                Text(
                    position ?: stringResource(R.string.expert_all_positions),
                    fontWeight = if (position == detail.selectedPosition) FontWeight.Bold else FontWeight.Normal
                )
            }
        }
    }
    TextButton(onClick = onToggleSeason) {
        // The label names the season mode the current detail was loaded with.
        Text(stringResource(if (detail.allSeasons) R.string.expert_all_seasons else R.string.expert_this_season))
    }
    Text(stringResource(R.string.expert_badges), modifier = padding, fontWeight = FontWeight.Bold)
    detail.badges.forEach {
        Text(stringResource(R.string.expert_badge, it.type.orEmpty(), it.count ?: 0), modifier = padding)
    }
    TextButton(onClick = showAllBadge) { Text(stringResource(R.string.expert_all_badges)) }
    // This callback comes from the detail itself, not from this function's parameters.
    TextButton(onClick = detail.onRecommend) { Text(stringResource(R.string.expert_recommend)) }
    detail.games.forEach { item ->
        val game = item.game
        // A null is_win counts as a loss. Tapping a row passes the item back to its own onClick.
        Text(
            stringResource(
                if (game.is_win == true) R.string.expert_game_win else R.string.expert_game_loss,
                item.oppositeChampionName, game.kill ?: 0, game.death ?: 0, game.assist ?: 0
            ),
            modifier = Modifier
                .fillMaxWidth()
                .clickable { item.onClick(item) }
                .then(padding)
        )
    }
}
