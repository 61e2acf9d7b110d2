package yu

import ads.AdRepository
import analytics.ScreenTracker
import api.RankingService
import gg.op.lol.ranking.ui.level.LevelRankingFragment
import kotlinx.coroutines.CoroutineScope
import rankingdata.RankingRepository
import store.RankingCache
import vu.RankingListViewModel

/** The ladder by summoner level. */
class LevelRankingViewModel(
    tracker: ScreenTracker,
    scope: CoroutineScope,
    rankingRepository: RankingRepository,
    rankingCache: RankingCache,
    private val service: RankingService,
    private val adRepository: AdRepository
) : RankingListViewModel(tracker, scope, "level", rankingRepository, rankingCache)

/** Shows the ladder's rows as they come (a collecting block; the second argument is its unused continuation). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LevelRankingCollectJob(fragment: LevelRankingFragment, continuation: Any?): suspend CoroutineScope.() -> Unit = {
    fragment.viewModel.items.collect { fragment.adapter.submitList(it) }
}
