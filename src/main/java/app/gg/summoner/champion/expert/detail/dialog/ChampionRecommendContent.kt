/*
 * Draws the champion recommendation sheet from a RecommendUiState and holds no state of its own. A
 * title row shows the champion name and a close button that calls onDismiss. Below it is one
 * tappable row per recommended champion, and tapping a row passes that champion's id to
 * showChampionDetail.
 */
package recommend

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import gg.op.lol.android.R
import theme.AppTheme

/** The recommended champions; a row opens that champion's detail. */
@Composable
fun ChampionRecommendContent(
    uiState: RecommendUiState,
    onDismiss: () -> Unit,
    showChampionDetail: (Int) -> Unit
) {
    AppTheme {
        Column(modifier = Modifier.fillMaxWidth().background(AppTheme.colors.backgroundSecondary)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.recommend_title, uiState.championName),
                    modifier = Modifier.weight(1f).padding(start = 16.dp),
                    fontWeight = FontWeight.Bold
                )
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.recommend_close)) }
            }
            // With no items, only the title row shows. Positions are joined with the default comma
            // separator, so TOP and MID become "TOP, MID".
            uiState.items.forEach {
                Text(
                    stringResource(R.string.recommend_item, it.championName, it.positions.joinToString(), it.tier),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { showChampionDetail(it.championId) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    color = AppTheme.colors.textPrimary
                )
            }
        }
    }
}
