/*
 * Draws the analysis setting sheet in Compose: a title row with a close link, three labelled rows
 * of chips for patch, tier and server, then a confirm text. The picks live in local state seeded
 * from settingData, so tapping chips only changes the sheet. Nothing reaches the caller until
 * confirm passes the three current values. Choices draws one scrolling row of chips for any item
 * type.
 */
package gg.op.lol.champion.ui.analysis.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import filter.AnalysisFilter
import gg.op.lol.android.R
import option.AnalysisOption
import setting.AnalysisSettingData

/** The analysis setting sheet: one choice each of patch, tier and server; confirm hands the three back. */
@Composable
fun ChampionAnalysisFilterBottomSheetContent(
    settingData: AnalysisSettingData,
    onConfirmClick: (option: AnalysisOption, filter: AnalysisFilter, serverName: String) -> Unit,
    onCloseClick: () -> Unit,
) {
    // remember has no keys, so a new settingData arriving while the sheet stays composed does not
    // reset picks already made.
    var option by remember { mutableStateOf(settingData.option) }
    var filter by remember { mutableStateOf(settingData.filter) }
    var serverName by remember { mutableStateOf(settingData.serverName) }

    Column(Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
        Row(Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.champion_setting_title), Modifier.weight(1f))
            Text(stringResource(R.string.champion_setting_close), Modifier.clickable(onClick = onCloseClick))
        }
        Text(stringResource(R.string.champion_setting_version), Modifier.padding(top = 16.dp))
        // Patches are plain strings, and a chip is selected when it equals option.version; if the
        // current version is not in the list, no patch chip is highlighted.
        Choices(settingData.versions, { it }, { it == option.version }) { option = AnalysisOption(it) }
        Text(stringResource(R.string.champion_setting_tier), Modifier.padding(top = 16.dp))
        // The tier row always offers every AnalysisFilter value in declaration order, each
        // labelled from its string resource.
        Choices(AnalysisFilter.values().toList(), { stringResource(it.label) }, { it == filter }) { filter = it }
        Text(stringResource(R.string.champion_setting_server), Modifier.padding(top = 16.dp))
        // Servers are shown upper-cased, e.g. "euw" as EUW, but the lower-case value is what is
        // compared and handed back.
        Choices(settingData.servers, { it.uppercase() }, { it == serverName }) { serverName = it }
        Text(
            stringResource(R.string.champion_setting_confirm),
            Modifier.fillMaxWidth().padding(top = 24.dp).clickable { onConfirmClick(option, filter, serverName) }
        )
    }
}

/**
 * The selected chip gets the blue background and white text. Tapping any chip, including the one
 * already selected, calls onSelect.
 */
@Composable
private fun <T> Choices(items: List<T>, label: @Composable (T) -> String, isSelected: (T) -> Boolean, onSelect: (T) -> Unit) {
    // horizontalScroll lets a long list, such as the twelve servers, run past the screen width.
    Row(Modifier.horizontalScroll(rememberScrollState())) {
        items.forEach { item ->
            val selected = isSelected(item)
            Text(
                label(item),
                Modifier
                    .padding(end = 8.dp)
                    .background(if (selected) Color(0xFF5383E8) else Color(0xFFEBEEF1))
                    .selectable(selected = selected) { onSelect(item) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                color = if (selected) Color.White else Color.Black
            )
        }
    }
}
