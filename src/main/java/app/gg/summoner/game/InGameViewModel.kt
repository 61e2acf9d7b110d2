/*
 * Loads a summoner's live game and splits its players into one row per lane, first team against
 * second, for the in-game tabs. load sets meta, the lane snapshot, the lane rows and the game in
 * that order, then gameState. clear empties only the game and the rows.
 */
package app.gg.summoner.game

import analytics.ScreenTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import enums.Lane
import games.GameRepository
import gg.op.lol.common.base.BaseViewModel
import gg.op.lol.data.summoner.model.InGame
import ingame.LaneMember
import ingame.LaneSnapshot
import meta.MetaData
import model.LaneItem
import retrofit2.HttpException

/** The live game of a summoner: its players by lane (first team, second team), shared by the in-game tabs and the lane swap. */
class InGameViewModel(
    screenTracker: ScreenTracker,
    private val gameRepository: GameRepository,
) : BaseViewModel(), ScreenTracker by screenTracker {
    var region: String? = null
    var isTeamInfoSelected = true
    var meta: MetaData? = null

    val gameInfo = MutableLiveData<InGame?>()
    val gameState = MutableLiveData<Boolean>()
    val laneSnapshot = MutableLiveData<LaneSnapshot>()
    val laneItems = MutableLiveData<List<LaneItem>>()
    val lanes: LiveData<List<LaneItem>> get() = laneItems

    /**
     * An HTTP error or a null game sets gameState to false and leaves the earlier values as they
     * were.
     */
    suspend fun load(summonerId: String) {
        val game = try {
            gameRepository.inGame(region, summonerId)
        } catch (e: HttpException) {
            null
        }
        if (game == null) {
            gameState.value = false
            return
        }
        // A failing meta load leaves meta null, and names then fall back to the champion id as
        // text.
        meta = runCatching { gameRepository.meta() }.getOrNull()
        // Teams are matched by the key of the first and last entries of game.teams; with a single
        // team, both sides hold the same players.
        val teams = game.participants.orEmpty().groupBy { it.teamKey }
        val first = teams[game.teams?.firstOrNull()?.key].orEmpty()
        val second = teams[game.teams?.lastOrNull()?.key].orEmpty()
        // One row per Lane, in enum order. A player whose position matches no lane name appears in
        // no row, and of two players in one lane only the first is shown.
        val items = Lane.values().map { lane ->
            LaneItem(
                lane,
                first.firstOrNull { it.position == lane.name }?.let { LaneMember(it.championId, championName(it.championId)) },
                second.firstOrNull { it.position == lane.name }?.let { LaneMember(it.championId, championName(it.championId)) },
            )
        }
        laneSnapshot.value = LaneSnapshot(items)
        laneItems.value = items
        gameInfo.value = game
        gameState.value = true
    }

    /**
     * With no meta, a null id gives the text "null".
     */
    fun championName(championId: Int?) = meta?.championName(championId) ?: championId.toString()

    fun analyticsLabel() = region.orEmpty()

    /**
     * gameState, meta and the lane snapshot keep their values.
     */
    fun clear() {
        gameInfo.value = null
        laneItems.value = emptyList()
    }
}
