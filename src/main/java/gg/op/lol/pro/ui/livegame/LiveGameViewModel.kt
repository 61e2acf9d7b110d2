package livegame

import analytics.ScreenTracker
import androidx.lifecycle.viewModelScope
import gg.op.lol.common.base.BaseViewModel
import gg.op.lol.pro.data.ProService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import livegamelist.ActiveGame
import livegamelist.ActiveGameParticipant
import livegamelist.LiveGameData
import livegamelist.LiveGameItem

/** The live games of pro players: a count, then one row per player with the games the player's accounts are in. */
class LiveGameViewModel(private val service: ProService, val screenTracker: ScreenTracker) : BaseViewModel() {

    private val _liveGameState = MutableStateFlow<List<LiveGameItem>>(emptyList())
    val liveGameState: StateFlow<List<LiveGameItem>> = _liveGameState

    private var job: Job? = null

    init {
        job = viewModelScope.launch(exceptionHandler) {
            val players = service.getLiveGames().data.orEmpty().groupBy { it.summoner?.team_info?.nickname ?: it.summoner?.name }.map { (nickname, games) ->
                LiveGameData(nickname, games.first().summoner?.team_info?.team?.name, games.map { game ->
                    ActiveGame(game.game_id, game.queue_info?.translate, listOf(ActiveGameParticipant(game.summoner?.name, game.champion_id)))
                })
            }
            _liveGameState.value = if (players.isEmpty()) listOf(LiveGameItem.NoResult) else listOf(LiveGameItem.Total(players.size)) + players.map { LiveGameItem.Content(it) }
        }
    }

    /** Stops a load that is still waiting for the server when the page is left. */
    fun clear() {
        job?.cancel()
    }
}
