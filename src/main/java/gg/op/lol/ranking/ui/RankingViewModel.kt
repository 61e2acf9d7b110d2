package gg.op.lol.ranking.ui

import ads.AdRepository
import analytics.ScreenTracker
import androidx.lifecycle.viewModelScope
import api.RankingService
import xu.ChampionSearchViewModel
import com.facebook.appevents.g_2
import gg.op.lol.common.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import yu.LevelRankingViewModel
import rankingdata.RankingRepository
import search.ChampionSearchService
import store.ChampionSearchRepository
import store.RankingCache
import av.TotalRankingViewModel

/**
 * Owns the three ranking screens' models as plain objects, so each exists once per
 * RankingViewModel and the fragment reaches them through it.
 */
@HiltViewModel
class RankingViewModel @Inject constructor(
    screenTracker: ScreenTracker,
    rankingRepository: RankingRepository,
    rankingCache: RankingCache,
    service: RankingService,
    championSearchRepository: ChampionSearchRepository,
    championSearchInRankingService: ChampionSearchService,
    adRepository: AdRepository
) : BaseViewModel() {
    /**
     * Total and level rankings share the same repository, cache and service instances. Each child
     * gets its own g_2.g1 call rather than a shared result.
     */
    val totalRankingViewModel = TotalRankingViewModel(
        screenTracker,
        g_2.g1(viewModelScope, scopeContext),
        rankingRepository,
        rankingCache,
        service,
        adRepository
    )
    val championSearchInRankingViewModel = ChampionSearchViewModel(
        screenTracker,
        g_2.g1(viewModelScope, scopeContext),
        championSearchRepository,
        championSearchInRankingService,
        adRepository
    )
    val levelRankingViewModel = LevelRankingViewModel(
        screenTracker,
        g_2.g1(viewModelScope, scopeContext),
        rankingRepository,
        rankingCache,
        service,
        adRepository
    )
}
