package app.gg.home.favorite.summoner.dialog.description

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gg.op.lol.android.R

/** What favourites, memos and tags are for; [onDismiss] closes it. */
@Composable
fun FavoriteSummonerDescriptionDialog(onDismiss: () -> Unit) {
    Card(Modifier.padding(24.dp)) {
        Column(Modifier.padding(20.dp)) {
            Text(stringResource(R.string.gen3_favorite_description_title), style = MaterialTheme.typography.h6)
            Text(stringResource(R.string.gen3_favorite_description), Modifier.padding(vertical = 12.dp))
            TextButton(onClick = onDismiss, Modifier.align(Alignment.End)) { Text(stringResource(R.string.gen3_favorite_description_ok)) }
        }
    }
}
