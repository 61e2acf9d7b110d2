/*
 * Shows what linking a Riot account brings as a title, body text and a full-width connect button.
 * The caller decides, through onConnectClick, what connecting does.
 */
package app.gg.summoner.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gg.op.lol.android.R
import theme.AppTheme

/** What linking a Riot account brings, and the button that links it. */
@Composable
fun RsoDescriptionContent(onConnectClick: () -> Unit) {
    // 20dp on every side, around all three items.
    Column(Modifier.fillMaxWidth().padding(20.dp)) {
        Text(stringResource(R.string.rso_description_title), color = AppTheme.colors.textPrimary)
        // Vertical padding spaces the body from the title above and the button below.
        Text(stringResource(R.string.rso_description_text), Modifier.padding(vertical = 12.dp), color = AppTheme.colors.textPrimary)
        // The button only forwards the click and holds no state.
        Button(onClick = onConnectClick, Modifier.fillMaxWidth()) { Text(stringResource(R.string.summoner_rso_connect)) }
    }
}
