package av

import ads.AdRepository
import analytics.ScreenTracker
import api.RankingService
import gg.op.lol.ranking.ui.total.TotalRankingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import rankingdata.RankingRepository
import store.RankingCache
import vu.RankingListViewModel

/** The ladder by tier and LP; [currentTab] is the ranking tab shown, kept here for the host's pager. */
class TotalRankingViewModel(
    tracker: ScreenTracker,
    scope: CoroutineScope,
    rankingRepository: RankingRepository,
    rankingCache: RankingCache,
    private val service: RankingService,
    private val adRepository: AdRepository
) : RankingListViewModel(tracker, scope, "total", rankingRepository, rankingCache) {

    val currentTab = MutableStateFlow(0)
}

/** Shows the ladder's rows as they come (a collecting block; the second argument is its unused continuation). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun TotalRankingCollectJob(fragment: TotalRankingFragment, continuation: Any?): suspend CoroutineScope.() -> Unit = {
    fragment.viewModel.items.collect { fragment.adapter.submitList(it) }
}
