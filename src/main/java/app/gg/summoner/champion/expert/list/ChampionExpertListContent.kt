/*
 * Draws a summoner's list of champion experts entirely from values the caller passes in. The
 * header has back and reload buttons, and every click is reported through the callbacks or through
 * each item's own onClick. A spinner replaces the list while isLoading is true, and isRefreshing
 * adds a thin progress bar above the current content. Each row shows rank and champion name. It
 * adds the played-game count only when the item is free or clickState is true, and shows the
 * locked label otherwise.
 */
package expertlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import gg.op.lol.android.R
import gg.op.lol.common.compose.ui.LoadingIndicator
import theme.AppTheme
import uistate.ChampionExpertItem

/** The list of a summoner's champion experts; a locked row says so until the rewarded ad has been watched. */
@Composable
fun ChampionExpertListContent(
    isLoading: Boolean,
    clickState: Boolean,
    isRefreshing: Boolean,
    championExperts: List<ChampionExpertItem>,
    onBack: () -> Unit,
    onReload: () -> Unit
) {
    AppTheme {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onBack) { Text(stringResource(R.string.expert_back)) }
                Text(
                    stringResource(R.string.expert_list_title),
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Bold
                )
                TextButton(onClick = onReload) { Text(stringResource(R.string.expert_refresh)) }
            }
            // If isLoading and isRefreshing are both true, the bar and the spinner show together.
            if (isRefreshing) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            if (isLoading) {
                LoadingIndicator()
            } else {
                LazyColumn {
                    // With no key given, rows are identified by their position in the list.
                    items(championExperts) { item ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { item.onClick(item) }
                                .padding(horizontal = 16.dp, vertical = 12.dp)
                        ) {
                            Text(
                                stringResource(R.string.expert_item, item.rank, item.championName),
                                modifier = Modifier.weight(1f)
                            )
                            // A true clickState unlocks every row at once. A missing
                            // gppChampionStats or play count shows 0 games.
                            if (item.isFree || clickState) {
                                Text(stringResource(R.string.expert_games, item.gppChampionStats?.play ?: 0))
                            } else {
                                Text(stringResource(R.string.expert_locked), color = AppTheme.colors.textAccent)
                            }
                        }
                    }
                }
            }
        }
    }
}
