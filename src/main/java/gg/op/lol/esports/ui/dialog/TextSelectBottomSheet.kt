/*
 * Renders a selection sheet's content in Compose with no state of its own: the caller supplies the
 * texts and decides what a pick or a close does, including dismissing the sheet.
 */
package textselect

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gg.op.lol.android.R

/** A sheet with [title], a close button and one row per text of [textList]; a tapped row goes to [onItemClick]. */
@Composable
fun TextSelectBottomSheet(
    title: String,
    textList: List<String>,
    onItemClick: (String) -> Unit,
    onCloseClick: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row {
            // `weight(1f)` gives the title all the row's free width, which pushes the close button
            // to the end.
            Text(title, Modifier.weight(1f).padding(vertical = 12.dp), fontSize = 18.sp)
            TextButton(onClick = onCloseClick) { Text(stringResource(R.string.esports_close)) }
        }
        // Rows are plain texts with no keys, so two equal texts give two rows that report the same
        // string.
        textList.forEach { text ->
            Text(text, Modifier.fillMaxWidth().clickable { onItemClick(text) }.padding(vertical = 12.dp))
        }
    }
}
