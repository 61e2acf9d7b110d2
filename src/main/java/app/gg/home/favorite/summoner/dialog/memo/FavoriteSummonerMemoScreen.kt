package app.gg.home.favorite.summoner.dialog.memo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gg.op.lol.android.R
import ju.FavoriteTag
import ju.defaultFavoriteTags

/** The memo field and the tag choices of a favourite; [onCommit] takes the memo as typed. */
@Composable
fun FavoriteSummonerMemoScreen(
    adds: Adds,
    onClose: () -> Unit,
    onSelect: (FavoriteTag) -> Unit,
    onDeselect: (FavoriteTag) -> Unit,
    onCommit: (String) -> Unit,
) {
    var memo by remember(adds.savedMemo) { mutableStateOf(adds.memo) }
    Column(Modifier.fillMaxWidth().padding(20.dp)) {
        Row {
            Text(stringResource(R.string.gen3_favorite_memo_title), Modifier.weight(1f), style = MaterialTheme.typography.h6)
            TextButton(onClick = onClose) { Text(stringResource(R.string.gen3_favorite_memo_close)) }
        }
        TextField(
            memo,
            { memo = it },
            Modifier.fillMaxWidth().padding(vertical = 12.dp),
            placeholder = { Text(stringResource(R.string.gen3_favorite_memo_hint)) },
        )
        Row {
            defaultFavoriteTags().forEach { tag ->
                val selected = tag in adds.tags
                val label = @Composable { Text(stringResource(tag.name)) }
                if (selected) Button(onClick = { onDeselect(tag) }, Modifier.padding(end = 4.dp)) { label() }
                else OutlinedButton(onClick = { onSelect(tag) }, Modifier.padding(end = 4.dp)) { label() }
            }
        }
        Button(onClick = { onCommit(memo) }, Modifier.fillMaxWidth().padding(top = 12.dp)) {
            Text(stringResource(R.string.gen3_favorite_memo_save))
        }
    }
}
