/*
 * Backs one summoner's detail screen: profile state, in-game flag, paged games filtered by game
 * type and champion, the champion search keyword, favourites and renewal. fetchSummonerDetail
 * publishes summonerState and passes the champion list into contentDependency, which dataSource
 * was built with. games rebuilds its Pager whenever the game type or champion changes, putting
 * ProfileItem as a header above the rows, and reads region, summonerId and the loaded name only at
 * that point, so these must be set before it is collected. One-time outcomes go out on events, and
 * favourites are kept as a preference set of "region/summonerId" keys.
 */
package app.gg.summoner

import analytics.AnalyticsEvent
import analytics.Tracker
import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertHeaderItem
import api.SummonerApi
import content.ContentDependency
import datasource.SummonerDataSource
import gg.op.lol.android.R
import gg.op.lol.common.base.BaseViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import summonermodel.ChampionRef
import summonermodel.GameItem
import summonermodel.GameType
import summonermodel.ProfileItem
import summonermodel.Selection
import summonermodel.SummonerDetailState
import summonermodel.TextSource
import trackevent.TrackEvent
import java.time.Duration
import java.time.OffsetDateTime

/** One summoner's profile and games, the filters of the games and the renewal, on the summoner back end. */
class SummonerDetailViewModel(val context: Context, private val api: SummonerApi, private val tracker: Tracker) : BaseViewModel() {

    /**
     * Sent through events; only RenewRejected carries data, the formatted message of a 202 answer.
     */
    sealed class UiEvent {
        object NotFound : UiEvent()
        object Renewed : UiEvent()
        class RenewRejected(val message: String) : UiEvent()
        object RenewFailed : UiEvent()
        object Reported : UiEvent()
    }

    /**
     * Set by the caller before any load; calls that need a String for the region use an empty one
     * when it is null.
     */
    var summonerId = ""
    var region: String? = null
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    val summonerState = MutableStateFlow<SummonerDetailState?>(null)
    val rsoUiState = MutableStateFlow(RsoUiState())
    val isInGame = MutableStateFlow(false)
    /**
     * extraBufferCapacity 8 lets emit return without suspending while fewer than eight events wait
     * for slow collectors; with no collector at all, an event is dropped.
     */
    val events = MutableSharedFlow<UiEvent>(extraBufferCapacity = 8)

    /**
     * The list order gives the indexes selectGameType uses, and the first entry, TOTAL, is the
     * starting selection.
     */
    val gameTypes = MutableStateFlow(
        listOf(
            GameType("TOTAL", textSource = TextSource(textId = R.string.game_type_total)),
            GameType("SOLORANKED", textSource = TextSource(textId = R.string.game_type_solo)),
            GameType("FLEXRANKED", textSource = TextSource(textId = R.string.game_type_flex)),
            GameType("NORMAL", textSource = TextSource(textId = R.string.game_type_normal)),
            GameType("ARAM", textSource = TextSource(textId = R.string.game_type_aram)),
        )
    )
    val selectedGameType = MutableStateFlow(gameTypes.value.first())
    val selectedChampion = MutableStateFlow<ChampionRef?>(null)
    val selectedGame = Selection<GameItem?>(null)
    val keyword = MutableStateFlow("")

    private val contentDependency = ContentDependency()
    private val dataSource = SummonerDataSource(api, contentDependency)

    /** The games of the chosen game type and champion; a new choice starts the list again. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val games: Flow<PagingData<Any>> = combine(selectedGameType, selectedChampion) { type, champion -> type to champion }
        .flatMapLatest { (type, champion) ->
            Pager(PagingConfig(pageSize = 10, enablePlaceholders = false)) {
                // This lambda runs for each new PagingSource, so region, summonerId and the name
                // are read then; before the summoner loads, the name passed is null.
                dataSource.pagingSource(region.orEmpty(), summonerId, summonerState.value?.summonerDetail?.name, type.key, champion?.id)
            }.flow.map { it.insertHeaderItem(TerminalSeparatorType.SOURCE_COMPLETE, ProfileItem) }
        }

    /**
     * The key of the selected type, for example "SOLORANKED" after selectGameType(1).
     */
    fun queueType(): String = selectedGameType.value.key

    /** Loads the summoner the first time; later calls keep what is shown. */
    fun refreshState() {
        // The guard checks the state, not a running request, so calls made before the first
        // response each start a fetch.
        if (summonerState.value == null) fetchSummonerDetail(region.orEmpty(), summonerId, queueType(), false)
    }

    fun fetchSummonerDetail(region: String, summonerId: String, queueType: String, saveHistory: Boolean) {
        // Exceptions thrown in the block go to exceptionHandler, and summonerState is left as it
        // was.
        viewModelScope.launch(exceptionHandler) {
            val response = api.summoner(region, summonerId)
            val detail = response.body()?.data
            // A non-2xx status and an empty body both count as not found; the state stays as it
            // was.
            if (!response.isSuccessful || detail == null) {
                events.emit(UiEvent.NotFound)
                return@launch
            }
            // The champion list is stored in contentDependency before the new state is published.
            contentDependency.champions = detail.champions.orEmpty()
            // isFavorite builds its key from the region field, not from the region argument, so
            // the two must match for the flag to be right.
            summonerState.value = SummonerDetailState(detail, isFavorite(summonerId))
        }
    }

    fun checkInGame(region: String, summonerId: String, queueType: String) {
        viewModelScope.launch(exceptionHandler) {
            // True only for a successful status; any other status gives false, while a thrown
            // error leaves the old value.
            isInGame.value = api.inGame(region, summonerId).isSuccessful
        }
    }

    /** Renews the summoner; the back end refuses (202) before the renewable time and answers when it will be. */
    suspend fun renew(region: String, summonerId: String) {
        // A thrown error becomes a null response, which falls through to RenewFailed, as does any
        // status other than 200 and 202.
        val response = try {
            api.renew(region, summonerId)
        } catch (e: Exception) {
            null
        }
        when (response?.code()) {
            200 -> {
                // Renewed is sent before the reload; if the reload has no body, or nothing has
                // loaded yet, the shown detail stays as it is.
                events.emit(UiEvent.Renewed)
                val detail = api.summoner(region, summonerId).body()?.data
                if (detail != null) summonerState.value = summonerState.value?.copy(summonerDetail = detail)
            }
            202 -> {
                val body = response.body()
                // For example, lastUpdatedAt 90 seconds ago and renewableAt 30 seconds ahead fill
                // the string's two placeholders with 90 and 30; a missing time gives 0.
                val message = context.getString(R.string.refresh_202).format(secondsFromNow(body?.lastUpdatedAt), secondsFromNow(body?.renewableAt))
                events.emit(UiEvent.RenewRejected(message))
            }
            else -> events.emit(UiEvent.RenewFailed)
        }
    }

    /**
     * The absolute value makes past and future times both positive; a string that
     * OffsetDateTime.parse cannot read throws out of renew.
     */
    private fun secondsFromNow(time: String?) =
        time?.let { Math.abs(Duration.between(OffsetDateTime.now(), OffsetDateTime.parse(it)).seconds) } ?: 0L

    suspend fun reportComment(commentId: String) {
        // Only a successful status sends Reported; a failed status sends nothing, and the region
        // field is used.
        if (api.reportComment(region.orEmpty(), commentId).isSuccessful) events.emit(UiEvent.Reported)
    }

    fun selectGameType(index: Int) {
        // An index outside the list is ignored, so the selection and the games stay as they were.
        gameTypes.value.getOrNull(index)?.let { selectedGameType.value = it }
    }

    fun selectChampion(champion: ChampionRef?) {
        selectedChampion.value = champion
    }

    fun updateKeyword(keyword: String) {
        this.keyword.value = keyword
    }

    /** The champions of the filter: those the summoner played, narrowed by the keyword. */
    fun champions(): List<ChampionRef> =
        summonerState.value?.summonerDetail?.champions.orEmpty().filter { it.name.contains(keyword.value, ignoreCase = true) }

    /**
     * A preferences file of its own, separate from "gen3".
     */
    private val favorites get() = context.getSharedPreferences("gen3_summoner", Context.MODE_PRIVATE)

    /**
     * For example, region "kr" and summonerId "abc" give the key "kr/abc"; a null region gives
     * "null/abc".
     */
    private fun isFavorite(summonerId: String) = favorites.getStringSet("favorites", emptySet())!!.contains("$region/$summonerId")

    fun setFavorite(isFavorite: Boolean) {
        // The set is copied before changing, because the set returned by getStringSet must not be
        // modified.
        val set = favorites.getStringSet("favorites", emptySet())!!.toMutableSet()
        if (isFavorite) set.add("$region/$summonerId") else set.remove("$region/$summonerId")
        favorites.edit().putStringSet("favorites", set).apply()
        // When nothing has loaded yet, the copy stays null, so only the saved preference changes.
        summonerState.value = summonerState.value?.copy(isFavorite = isFavorite)
    }

    fun screenName() = "summoner_detail"

    /**
     * Every event from this screen starts from these fixed fields; trackClick and onScreenResumed
     * add the action or the event.
     */
    fun baseEvent() = TrackEvent(adType = "summoner", category = "detail", screenName = screenName())

    fun track(event: TrackEvent, parameters: Map<String, String>?) {
        // Maps the TrackEvent fields onto AnalyticsEvent: vc to area, actionId to item, action to
        // type and event to eventType.
        tracker.logEvent(
            AnalyticsEvent(category = event.category, screen = event.screenName, area = event.vc, item = event.actionId, type = event.action, eventType = event.event),
            parameters
        )
    }

    fun trackClick(actionId: String) = track(baseEvent().copy(actionId = actionId, action = "click"), null)

    fun onScreenResumed() = track(baseEvent().copy(event = "visit"), null)
}
