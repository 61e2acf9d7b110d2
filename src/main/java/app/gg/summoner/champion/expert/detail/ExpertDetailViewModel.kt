// The champion expert detail's view model, factory and screen state, in the package the detail screen imports them from.
package r3

import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.gg.summoner.champion.expert.badge.ChampionExpertBadgeFragment
import app.gg.summoner.champion.expert.detail.ChampionExpertDetailFragment
import cm.EventFlow
import expertlist.ChampionExpertRepository
import gg.op.lol.android.R
import gg.op.lol.data.summoner.model.champion.expert.badge.ChampionExpertBadge
import gg.op.lol.data.summoner.model.champion.expert.game.ChampionExpertGame
import gg.op.lol.data.summoner.model.champion.expert.stat.ChampionExpertStat
import gg.op.lol.data.summoner.model.champion.expert.tier.ChampionExpertTier
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import util.addFragment

/** One recent game of the champion; [onClick] opens it. */
class GameDetailItem(
    val game: ChampionExpertGame,
    val oppositeChampionName: String,
    val onClick: (GameDetailItem) -> Unit
)

/**
 * Holds the result of one load. selectedPosition and allSeasons record the filters it was loaded
 * with, and onRecommend is run by the screen's recommend button.
 */
class ExpertDetail(
    val championName: String,
    val stat: ChampionExpertStat?,
    val tier: ChampionExpertTier?,
    val positions: List<String>,
    val selectedPosition: String?,
    val allSeasons: Boolean,
    val badges: List<ChampionExpertBadge>,
    val games: List<GameDetailItem>,
    val onRecommend: () -> Unit
)

/**
 * A summoner's play of one champion (region, summonerId and championId from the screen's arguments), for one position
 * or all, this season or all seasons.
 */
class ExpertDetailViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    private val repository = ChampionExpertRepository.of(application)
    /**
     * A missing region or summonerId becomes an empty string, and a missing championId becomes 0.
     */
    val region: String = savedStateHandle["FRAGMENT_ARGUMENT_REGION"] ?: ""
    val summonerId: String = savedStateHandle["summonerId"] ?: ""
    val championId: Int = savedStateHandle["championId"] ?: 0

    /**
     * Holds the bottom inset given to setBottomInset.
     */
    private val _level = MutableStateFlow(0)
    val level: StateFlow<Int> = _level
    /**
     * Starts true so the screen counts as loading before any request has run.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading
    /**
     * Only observeErrors sets this, always to true, and nothing in this class sets it back.
     */
    private val _showBanner = MutableStateFlow(false)
    val showBanner: StateFlow<Boolean> = _showBanner
    private val _detail = MutableStateFlow<ExpertDetail?>(null)
    val detail: StateFlow<ExpertDetail?> = _detail

    /**
     * The next load reads these filters. select and toggle change them and then reload.
     */
    private var position: String? = null
    private var allSeasons = false
    private var loadJob: Job? = null
    /**
     * There is one buffer slot and no replay. An emit made while no collector is active is
     * dropped. With a busy collector, one item waits in the slot.
     */
    private val errors = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)
    private val badgesEvent = EventFlow.create()
    private val recommendEvent = EventFlow.create()
    private val gameEvent = MutableSharedFlow<GameDetailItem>(extraBufferCapacity = 1)

    /**
     * Cancels the running load and starts a new one that first joins the old job, so loads never
     * overlap and the last requested filters win. The cancelled load's finally sets _isLoading to
     * false before the new load sets it back to true.
     */
    fun refresh() {
        val previous = loadJob
        previous?.cancel()
        loadJob = viewModelScope.launch {
            previous?.join()
            load()
        }
    }

    /** [position] null shows all positions. */
    fun select(position: String?) {
        // Reloads even when the same position is selected again.
        this.position = position
        refresh()
    }

    fun toggle() {
        allSeasons = !allSeasons
        refresh()
    }

    /**
     * The badge screen is opened by observeBadges, which collects this event.
     */
    suspend fun loadAllBadges() {
        badgesEvent.emit(Unit)
    }

    fun setBottomInset(bottomInset: Int) {
        _level.value = bottomInset
    }

    /**
     * Loads only while no detail exists, then waits for that load. A later call with a detail
     * present does not fetch again, while a failed first load leaves detail null so the next call
     * retries.
     */
    suspend fun observeDetail(fragment: ChampionExpertDetailFragment) {
        if (_detail.value == null) {
            refresh()
            loadJob?.join()
        }
    }

    suspend fun observeBadges(fragment: ChampionExpertDetailFragment) {
        badgesEvent.collect {
            // Adds the badge screen to R.id.full_container, passing region, summonerId and
            // championId under the same keys this view model reads them from.
            fragment.requireActivity().supportFragmentManager.addFragment(
                R.id.full_container,
                ChampionExpertBadgeFragment().apply {
                    arguments = bundleOf(
                        "FRAGMENT_ARGUMENT_REGION" to region,
                        "summonerId" to summonerId,
                        "championId" to championId
                    )
                }
            )
        }
    }

    suspend fun observeRecommend(fragment: ChampionExpertDetailFragment) {
        recommendEvent.collect { fragment.showChampionRecommend(region, championId) }
    }

    suspend fun observeGames(fragment: ChampionExpertDetailFragment) {
        gameEvent.collect { fragment.showGameDetail(it) }
    }

    suspend fun observeErrors(fragment: ChampionExpertDetailFragment) {
        // Any error raises the banner, and the throwable itself is not inspected.
        errors.collect { _showBanner.value = true }
    }

    private suspend fun load() {
        _isLoading.value = true
        // Local copies pin the filters this load started with, so the resulting detail reports
        // exactly what was requested.
        val position = position
        val allSeasons = allSeasons
        try {
            // A null result still yields a detail with null stat and tier and empty lists, so the
            // screen leaves its loading state.
            val detail = repository.detail(region, summonerId, championId, position, allSeasons)
            // The opponent's name is looked up for each game. Game clicks and the recommend button
            // only post events, which the observe methods act on.
            _detail.value = ExpertDetail(
                championName = repository.championName(championId),
                stat = detail?.stat,
                tier = detail?.tier,
                positions = detail?.positions.orEmpty(),
                selectedPosition = position,
                allSeasons = allSeasons,
                badges = detail?.badges.orEmpty(),
                games = detail?.games.orEmpty().map { game ->
                    GameDetailItem(game, repository.championName(game.opposite_champion_id)) { gameEvent.tryEmit(it) }
                },
                onRecommend = { recommendEvent.tryEmit(Unit) }
            )
        } catch (e: CancellationException) {
            // Rethrown so that a load cancelled by refresh is not reported as an error.
            throw e
        } catch (e: Exception) {
            // Suspends if the single buffer slot is still full while a collector is busy.
            errors.emit(e)
        } finally {
            // Runs after success, failure and cancellation alike.
            _isLoading.value = false
        }
    }
}

/** Makes the detail's view model from the screen's arguments. */
class ExpertDetailViewModelFactory : ViewModelProvider.Factory {

    /**
     * The application is taken from the extras and asserted non-null. The saved state handle made
     * from the extras is where the view model reads its three arguments. The cast assumes an
     * ExpertDetailViewModel was requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        ExpertDetailViewModel(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!, extras.createSavedStateHandle()) as T
}
