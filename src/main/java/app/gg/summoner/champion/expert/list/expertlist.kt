// The champion expert list's view model, its factories and the champion expert service, in the package the list imports them from.
package expertlist

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import cm.EventFlow
import gg.op.lol.common.base.BaseViewModel
import gg.op.lol.common.di.Singletons
import gg.op.lol.data.meta.model.champion.key.ChampionKeyResponse
import gg.op.lol.data.summoner.model.champion.expert.badge.ChampionExpertBadge
import gg.op.lol.data.summoner.model.champion.expert.game.ChampionExpertGame
import gg.op.lol.data.summoner.model.champion.expert.stat.ChampionExpertStat
import gg.op.lol.data.summoner.model.champion.expert.summary.ChampionExpertSummary
import gg.op.lol.data.summoner.model.champion.expert.tier.ChampionExpertTier
import gg.op.lol.data.summoner.model.champion.recommend.ChampionRecommend
import gg.op.lol.data.summoner.model.response.ChampionExpertsBadgeResponse
import gg.op.lol.data.summoner.model.response.ChampionExpertsResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import uistate.ChampionExpertItem

/** The champion expert endpoints of the gen-3 API host. */
interface ChampionExpertApi {
    /**
     * Returns the summoner's expert list; the repository reads only its data field.
     */
    @GET("api/v1/lol/summoners/{region}/{summonerId}/champion-experts")
    suspend fun getChampionExperts(@Path("region") region: String, @Path("summonerId") summonerId: String): ChampionExpertsResponse

    /**
     * position and season are optional query parameters, and Retrofit leaves a null one out of the
     * request.
     */
    @GET("api/v1/lol/summoners/{region}/{summonerId}/champion-experts/{championId}")
    suspend fun getChampionExpertDetail(
        @Path("region") region: String,
        @Path("summonerId") summonerId: String,
        @Path("championId") championId: Int,
        @Query("position") position: String?,
        @Query("season") season: String?
    ): ChampionExpertDetailResponse

    @GET("api/v1/lol/summoners/{region}/{summonerId}/champion-experts/{championId}/badges")
    suspend fun getChampionExpertBadges(
        @Path("region") region: String,
        @Path("summonerId") summonerId: String,
        @Path("championId") championId: Int
    ): ChampionExpertsBadgeResponse

    /**
     * Recommendations are looked up by region and champion only, not by summoner.
     */
    @GET("api/v1/lol/champions/{region}/{championId}/recommend")
    suspend fun getChampionRecommend(@Path("region") region: String, @Path("championId") championId: Int): ChampionRecommendResponse

    /**
     * championName calls this only while its map is not yet cached; the result maps champion ids
     * to keys.
     */
    @GET("api/v1/lol/meta/champion-keys")
    suspend fun getChampionKeys(): ChampionKeyResponse
}

/**
 * Every field defaults to null, so a response missing any part still builds, and each reader must
 * handle null.
 */
class ChampionExpertDetail(
    val stat: ChampionExpertStat? = null,
    val tier: ChampionExpertTier? = null,
    val positions: List<String>? = null,
    val badges: List<ChampionExpertBadge>? = null,
    val games: List<ChampionExpertGame>? = null
)

/**
 * detail returns this data as it is, so callers can get null.
 */
class ChampionExpertDetailResponse(val data: ChampionExpertDetail? = null)

/**
 * recommend turns a null data into an empty list.
 */
class ChampionRecommendResponse(val data: List<ChampionRecommend>? = null)

/** The champion expert data of the API, with champion names from the champion keys (read once). */
class ChampionExpertRepository(private val api: ChampionExpertApi) {

    /**
     * Champion id to key; stays null until a championName call has loaded the keys without
     * failing.
     */
    private var championNames: Map<Int, String>? = null

    /**
     * Returns the key of championId, or an empty string when the id is null or unknown.
     */
    suspend fun championName(championId: Int?): String {
        // Uses the cached map when present, otherwise fetches the keys and stores them. A null id
        // lands on 0 and a null key becomes an empty string; for a duplicate id, associate keeps
        // the last entry.
        val names = championNames ?: api.getChampionKeys().data.orEmpty()
            .associate { (it.id ?: 0) to (it.key ?: "") }
            .also { championNames = it }
        // A null or missing id finds nothing in the map, so the name falls back to an empty
        // string.
        return names[championId] ?: ""
    }

    suspend fun experts(region: String, summonerId: String) = api.getChampionExperts(region, summonerId).data

    /**
     * allSeasons sends season=all; otherwise season is left out of the query.
     */
    suspend fun detail(region: String, summonerId: String, championId: Int, position: String?, allSeasons: Boolean) =
        api.getChampionExpertDetail(region, summonerId, championId, position, if (allSeasons) "all" else null).data

    /**
     * Null data becomes an empty list.
     */
    suspend fun badges(region: String, summonerId: String, championId: Int) =
        api.getChampionExpertBadges(region, summonerId, championId).data.orEmpty()

    suspend fun recommend(region: String, championId: Int) = api.getChampionRecommend(region, championId).data.orEmpty()

    companion object {
        // Builds the repository on the API instance that Singletons gives for this context.
        fun of(context: Context) = ChampionExpertRepository(Singletons.of(context).api(ChampionExpertApi::class.java))
    }
}

/**
 * A summoner's champion experts, most played first. The first [FREE_EXPERTS] open their detail; the others open it
 * once a rewarded ad has been watched.
 */
class ExpertListViewModel(
    private val repository: ChampionExpertRepository,
    private val region: String,
    private val summonerId: String,
    val summonerName: String
) : BaseViewModel() {

    /**
     * True until the first load ends, by success or through onError; nothing sets it back to true.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading
    private val _hasError = MutableStateFlow(false)
    val hasError: StateFlow<Boolean> = _hasError
    /**
     * Set only when reloading a list that already has rows, so the first load shows isLoading and
     * not a refresh.
     */
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing
    /**
     * Set by onRewardEarned and never reset, so one rewarded ad opens every locked row for this
     * view model's life.
     */
    private val _clickState = MutableStateFlow(false)
    val clickState: StateFlow<Boolean> = _clickState
    private val _championExperts = MutableStateFlow<List<ChampionExpertItem>>(emptyList())
    val championExperts: StateFlow<List<ChampionExpertItem>> = _championExperts

    private val _showAdEvent = EventFlow.create()
    val showAdEvent: SharedFlow<Unit> = _showAdEvent
    /**
     * An extra buffer of 1 lets tryEmit hand a click to a slow collector without suspending; with
     * no collector the click is dropped, as a shared flow with no replay keeps nothing.
     */
    private val _expertClickEvent = MutableSharedFlow<ChampionExpertItem>(extraBufferCapacity = 1)
    val expertClickEvent: SharedFlow<ChampionExpertItem> = _expertClickEvent

    /**
     * Fetches the experts and rebuilds the whole list; a failure in the launched coroutine goes to
     * exceptionHandler.
     */
    fun reloadData() {
        _isRefreshing.value = _championExperts.value.isNotEmpty()
        viewModelScope.launch(exceptionHandler) {
            // Most played first, a null play counting as 0; sortedByDescending is stable, so equal
            // counts keep the API order.
            val experts = repository.experts(region, summonerId).sortedByDescending { it.play ?: 0 }
            // Rank is index + 1: with FREE_EXPERTS = 3, indexes 0 to 2 are ranks 1 to 3 and free,
            // and rank 4 on is locked. championName suspends for each row, and the first row loads
            // the champion keys.
            _championExperts.value = experts.mapIndexed { index, expert ->
                ChampionExpertItem(
                    gppChampionStats = ChampionExpertSummary(expert.champion_id, expert.play),
                    championName = repository.championName(expert.champion_id),
                    rank = index + 1,
                    isFree = index < FREE_EXPERTS,
                    onClick = ::onExpertClick
                )
            }
            // Both flags drop only after the new list is set.
            _isLoading.value = false
            _isRefreshing.value = false
        }
    }

    /**
     * A free row, or any row after a rewarded ad, opens the detail. A locked row instead asks for
     * the ad and does not open.
     */
    fun onExpertClick(item: ChampionExpertItem) {
        if (item.isFree || _clickState.value) _expertClickEvent.tryEmit(item) else _showAdEvent.tryEmit(Unit)
    }

    /**
     * Only unlocks the rows; the row that asked for the ad is not opened here.
     */
    fun onRewardEarned() {
        _clickState.value = true
    }

    /**
     * Ends both spinners and flags the error, while the list keeps the rows it had.
     */
    override fun onError(t: Throwable) {
        _isLoading.value = false
        _isRefreshing.value = false
        _hasError.value = true
    }

    companion object {
        /**
         * Number of top-ranked rows that open without an ad.
         */
        const val FREE_EXPERTS = 3
    }
}

/** Makes the list's view model for one summoner. */
class ExpertListViewModelFactory(private val repository: ChampionExpertRepository) {
    /**
     * Region, summoner id and name are fixed per view model, while the repository is shared by all
     * it makes.
     */
    fun create(region: String, summonerId: String, summonerName: String) =
        ExpertListViewModel(repository, region, summonerId, summonerName)
}

/**
 * Ignores modelClass and always builds an ExpertListViewModel for the summoner given here.
 */
class ExpertListViewModelProviderFactory(
    private val factory: ExpertListViewModelFactory,
    private val region: String,
    private val summonerId: String,
    private val summonerName: String
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked, so asking for any other class fails with ClassCastException where the
     * result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(region, summonerId, summonerName) as T
}
