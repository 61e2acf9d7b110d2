package fr

import android.graphics.Color
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvent
import analytics.Tracker
import cs.TrackingEvent
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.R
import gg.op.lol.champion.data.ChampionMeta
import gg.op.lol.champion.data.ChampionService
import gg.op.lol.champion.data.championLanguage
import gg.op.lol.champion.ui.one_champion.RankingOneChampionFragment
import gg.op.lol.common.base.BaseViewModel
import gg.op.lol.common.di.Singletons
import gg.op.lol.data.summoner.model.OneChampionMan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import ww.InsetHolder

/** What Hilt_RankingOneChampionFragment casts its component to. */
interface RankingOneChampionComponent

/** The best players of one champion in a region, best first. */
class RankingOneChampionViewModel(
    private val service: ChampionService,
    private val tracker: Tracker,
    val championId: Int,
    val region: String?,
) : BaseViewModel() {

    val champion = MutableStateFlow<ChampionMeta?>(null)
    val masters = MutableStateFlow<List<OneChampionMan>?>(null)

    init {
        viewModelScope.launch(exceptionHandler) {
            champion.value = service.getChampions(championLanguage()).data.orEmpty().firstOrNull { it.id == championId }
            masters.value = service.getMasters(championId, region).data.orEmpty()
        }
    }

    fun sendEvent(event: TrackingEvent, parameters: Map<String, String>?) {
        tracker.logEvent(AnalyticsEvent(category = event.eventName, screen = event.screenName, extra = event.parameters), parameters)
    }
}

/** Makes the factory of the view model of one champion's masters. */
interface RankingOneChampionViewModelFactory {
    fun create(championId: Int, region: String?): ViewModelProvider.Factory
}

class RankingOneChampionFactory(private val singletons: Singletons) : RankingOneChampionViewModelFactory {

    override fun create(championId: Int, region: String?): ViewModelProvider.Factory = viewModelFactory {
        initializer { RankingOneChampionViewModel(singletons.api(ChampionService::class.java), singletons.tracker, championId, region) }
    }
}

/** The view-model factory of the screen, for the champion and region of its arguments (the user's region if none). */
class DefaultFactoryProducer(private val fragment: RankingOneChampionFragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val args = fragment.requireArguments()
        fragment.region = args.getString("FRAGMENT_ARGUMENT_REGION")
            ?: PrefUtils.getPrefString(fragment.requireContext(), "domain").ifEmpty { "www" }
        return fragment.factory.create(args.getInt("championId"), fragment.region)
    }
}

/**
 * Sets up the list; the header is clear with [fixed] icons over the top of the list, and takes the [background] colour
 * with [foreground] icons and title once the list is scrolled.
 */
class InitViewBlock(
    private val fragment: RankingOneChampionFragment,
    private val background: InsetHolder,
    private val foreground: InsetHolder,
    private val fixed: InsetHolder,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val recyclerView = fragment.binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
        recyclerView.adapter = fragment.adapter
        fragment.modifyHeaderColor(Color.TRANSPARENT, fixed.c, fixed.c)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.computeVerticalScrollOffset() > 0) fragment.modifyHeaderColor(background.c, foreground.c, foreground.c)
                else fragment.modifyHeaderColor(Color.TRANSPARENT, fixed.c, fixed.c)
            }
        })
    }
}

/** Shows the champion's name in the title and its masters in the list. */
class ObserveDataBlock(
    private val fragment: RankingOneChampionFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        combine(viewModel.champion, viewModel.masters) { champion, masters -> champion to masters }.collect { (champion, masters) ->
            fragment.binding.tvTitle.text = champion?.name?.let { fragment.getString(R.string.champion_masters_title, it) }
            fragment.adapter.submitList(masters.orEmpty())
        }
    }
}
