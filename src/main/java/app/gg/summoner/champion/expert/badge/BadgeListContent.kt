/*
 * Compose screen listing one champion's badges inside AppTheme: a header row with a back button
 * and a title, then a lazy column with one text row per badge, built from its group, type and
 * count. It holds no state of its own; the caller passes in the badges and the back action.
 */
package q3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import gg.op.lol.android.R
import gg.op.lol.data.summoner.model.ChampionExpertsBadge
import theme.AppTheme

/** The badges of one champion, each with its group and how often it was earned. */
@Composable
fun BadgeListContent(badges: List<ChampionExpertsBadge>, onBack: () -> Unit) {
    AppTheme {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onBack) { Text(stringResource(R.string.expert_back)) }
                Text(stringResource(R.string.expert_badges), fontWeight = FontWeight.Bold)
            }
            LazyColumn {
                // No key is given, so rows are identified by their position in the list.
                items(badges) {
                    // A null group or type becomes an empty string and a null count shows as 0, so
                    // a badge with missing fields still gets a row.
                    Text(
                        stringResource(R.string.expert_badge_row, it.group.orEmpty(), it.type.orEmpty(), it.count ?: 0),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
                    )
                }
            }
        }
    }
}
