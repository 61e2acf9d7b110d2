package app.gg.home.representative.summoner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import gg.op.lol.android.R

@Composable
fun RepresentativeSummonerScreen(viewModel: RepresentativeSummonerViewModel) {
    val state by viewModel.uiState.collectAsState()
    LifecycleResumeEffect(viewModel) {
        viewModel.refresh()
        onPauseOrDispose { }
    }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(R.string.gen3_representative_title), style = MaterialTheme.typography.h6)
        val profiles = state.profiles
        when {
            !state.isLoggedIn -> Text(stringResource(R.string.gen3_favorite_login_prompt))
            state.isError -> Text(stringResource(R.string.gen3_representative_error))
            profiles == null -> CircularProgressIndicator()
            profiles.isEmpty() -> Text(stringResource(R.string.gen3_representative_empty))
            else -> profiles.forEach { profile ->
                val representative = profile.puuid == state.representativePuuid
                Row(
                    Modifier.fillMaxWidth().clickable { profile.puuid?.let(viewModel::select) }.padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(representative, onClick = null)
                    Text(listOfNotNull(profile.gameName, profile.tagLine).joinToString("#"), Modifier.weight(1f))
                    if (representative) Text(stringResource(R.string.gen3_representative_mark), style = MaterialTheme.typography.caption)
                }
            }
        }
    }
}
