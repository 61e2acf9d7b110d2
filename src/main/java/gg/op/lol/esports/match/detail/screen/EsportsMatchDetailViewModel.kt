/*
 * Loads one match when created and keeps it in a single UI state together with at most one pending
 * effect. vote and receiveReward replace the match or its reward with what the server returns.
 * Every user-facing outcome (success, already voted, network error, reward) becomes a Message
 * effect that replaces any earlier one. Two factory classes pass the tournament and match ids in
 * through ViewModelProvider.
 */
package esportsmatch

import analytics.AnalyticsEvent
import analytics.Tracker
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import gg.op.base.utils.JwtUtils
import gg.op.lol.android.R
import gg.op.lol.common.base.BaseViewModel
import gg.op.lol.data.summoner.model.esports.team.NetworkEsportsTeamRequest
import gg.op.service.member.activities.LoginActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.net.HttpURLConnection

/**
 * Holds at most one effect: a newer message replaces any that the screen has not yet shown.
 */
data class EsportsMatchDetailUiState(val match: EsportsMatch? = null, val effect: EsportsMatchDetailEffect? = null)

/** A one-time happening the screen shows: a message. */
sealed class EsportsMatchDetailEffect {
    /**
     * Each Message is a distinct object even with the same text, because no equals is defined.
     */
    class Message(@StringRes val textId: Int, vararg val args: Any) : EsportsMatchDetailEffect()
}

/** The match [matchId] of the tournament [tournamentId]: its teams, the poll with the votes, and the user's points. */
class EsportsMatchDetailViewModel(
    private val context: Context,
    private val service: EsportsMatchService,
    private val tracker: Tracker,
    private val tournamentId: String,
    private val matchId: String,
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(EsportsMatchDetailUiState())
    val uiState: StateFlow<EsportsMatchDetailUiState> = _uiState

    /**
     * Read once when the view model is made. Nothing here writes it again.
     */
    val isLoggedIn: StateFlow<Boolean> = MutableStateFlow(JwtUtils.isLogin(context))

    init {
        // Loads the match once, on creation. A failed request goes to exceptionHandler from the
        // base class.
        viewModelScope.launch(exceptionHandler) {
            val match = service.getMatch(tournamentId, matchId).data
            _uiState.update { it.copy(match = match) }
        }
    }

    fun vote(teamId: Int) {
        viewModelScope.launch(exceptionHandler) {
            val response = service.vote(matchId, NetworkEsportsTeamRequest(teamId))
            // An HTTP 409 answer shows the poll-already-done message, any other failure shows
            // network_error, and success swaps in the returned match. That new match carries the
            // poll's is_done, which the screen watches to report success.
            if (response.code() == HttpURLConnection.HTTP_CONFLICT) onPollAlreadyDone()
            else if (!response.isSuccessful) showMessage(R.string.network_error)
            else response.body()?.data?.let { match -> _uiState.update { it.copy(match = match) } }
        }
    }

    fun onPollSuccess() {
        // The logged event is poll / vote_button / vote / click, under the fixed esports
        // match_detail screen.
        logEvent(area = "poll", item = "vote_button", type = "vote", eventType = "click")
        showMessage(R.string.esports_poll_success)
    }

    fun onPollAlreadyDone() {
        showMessage(R.string.esports_poll_already_done)
    }

    /**
     * Any error reaching this override shows the same network message.
     */
    override fun onError(t: Throwable) {
        showMessage(R.string.network_error)
    }

    fun clearEffect() {
        // The screen calls this after handling a message, which leaves the state with no effect.
        _uiState.update { it.copy(effect = null) }
    }

    /**
     * Suspends in the caller's scope, so its errors go to the caller. Only the reward field is
     * replaced, and a still-null match stays null.
     */
    suspend fun receiveReward() {
        val reward = service.receiveReward(matchId).data
        _uiState.update { it.copy(match = it.match?.copy(reward = reward)) }
        // The toast shows the reward's points_per_ad, or 0 when the reward is missing.
        showMessage(R.string.esports_reward_received, reward?.points_per_ad ?: 0)
    }

    fun logEvent(area: String, item: String, type: String, eventType: String) {
        tracker.logEvent(AnalyticsEvent("esports", "match_detail", area = area, item = item, type = type, eventType = eventType), null)
    }

    fun moveToLogin() {
        // NEW_TASK lets startActivity work from a context that is not an activity.
        context.startActivity(Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun showMessage(@StringRes textId: Int, vararg args: Any) {
        _uiState.update { it.copy(effect = EsportsMatchDetailEffect.Message(textId, *args)) }
    }
}

/** Makes the view model of one match (Hilt's assisted factory). */
class EsportsMatchDetailViewModelFactory(private val context: Context, private val service: EsportsMatchService, private val tracker: Tracker) {
    /**
     * The shared dependencies are bound once, and each call builds a view model for one match.
     */
    fun create(tournamentId: String, matchId: String) = EsportsMatchDetailViewModel(context, service, tracker, tournamentId, matchId)
}

/**
 * Ignores modelClass and always builds an EsportsMatchDetailViewModel for its two ids, so the
 * unchecked cast only holds when that class is the one requested.
 */
class EsportsMatchDetailViewModelArgs(
    private val assistedFactory: EsportsMatchDetailViewModelFactory,
    private val tournamentId: String,
    private val matchId: String,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = assistedFactory.create(tournamentId, matchId) as T
}
