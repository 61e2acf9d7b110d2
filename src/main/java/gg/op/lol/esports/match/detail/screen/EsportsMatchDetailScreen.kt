/*
 * Compose screen of one e-sports match that turns the view model's state into UI and sends clicks
 * back as callbacks. Message effects in the state become toasts. A local voted flag joins with the
 * poll's done state from the server to decide when to report a successful vote. Until the match
 * has loaded, only the back button shows.
 */
package esportsmatch

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gg.op.lol.android.R

/**
 * The match: the teams and the score, the poll (a vote for the winner, once), the user's points with the button of the
 * rewarded ad, and the button to the match's page on the web. The messages of [state] are shown as toasts.
 */
@Composable
fun EsportsMatchDetailScreen(
    state: EsportsMatchDetailUiState,
    onBackClick: () -> Unit,
    onVote: (Int) -> Unit,
    onShowOnBoarding: () -> Unit,
    onShowMatchDetail: (String) -> Unit,
    onShowAd: () -> Unit,
    onPollSuccess: () -> Unit,
    onPollAlreadyDone: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on the effect object. Message is not a data class, so each new message is a new key
    // and shows a toast even if its text repeats.
    LaunchedEffect(state.effect) {
        (state.effect as? EsportsMatchDetailEffect.Message)?.let {
            // The stored args fill the format slots of the string resource.
            Toast.makeText(context, context.getString(it.textId, *it.args), Toast.LENGTH_SHORT).show()
        }
    }
    // The vote is counted once the server's answer marks the poll done; a refusal comes as a message of [state].
    var voted by remember { mutableStateOf(false) }
    // Runs when is_done changes. For example, a poll that loads already done (false to true with
    // voted false) reports nothing. A vote whose answer flips is_done to true reports success.
    // voted lives only in remember, so it is lost if the screen is rebuilt from scratch.
    LaunchedEffect(state.match?.poll?.is_done) {
        if (voted && state.match?.poll?.is_done == true) onPollSuccess()
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TextButton(onClick = onBackClick) { Text(stringResource(R.string.esports_back)) }
        // Everything below waits for the loaded match. A null match leaves only the back button.
        val match = state.match ?: return@Column
        Text(match.name.orEmpty(), fontSize = 18.sp)
        // A missing score shows as 0 and a missing team name as an empty string.
        Text(stringResource(R.string.esports_score, match.home_team?.name.orEmpty(), match.home_score ?: 0, match.away_score ?: 0, match.away_team?.name.orEmpty()))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(match.poll?.question.orEmpty())
            TextButton(onClick = onShowOnBoarding) { Text(stringResource(R.string.esports_team_lock_info)) }
        }
        listOfNotNull(match.home_team, match.away_team).forEach { team ->
            val votes = match.votes?.firstOrNull { it.team_id == team.id }?.count ?: 0
            Button(onClick = {
                if (match.poll?.is_done == true) {
                    onPollAlreadyDone()
                } else {
                    onVote(team.id ?: 0)
                    // Set as soon as the vote is sent, before the answer arrives, so the is_done
                    // change that follows counts as this user's vote.
                    voted = true
                }
            }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.esports_vote_team, team.name.orEmpty(), votes))
            }
        }
        Text(stringResource(R.string.esports_points, match.reward?.points ?: 0))
        Button(onClick = onShowAd, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.esports_watch_ad, match.reward?.points_per_ad ?: 0))
        }
        // A match without an id passes an empty string.
        Button(onClick = { onShowMatchDetail(match.id.orEmpty()) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.esports_see_detail))
        }
    }
}
