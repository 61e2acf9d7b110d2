/*
 * Builds three child view models from the injected dependencies, so the ranking screen reaches all
 * of them through one Hilt ViewModel. Each child gets a scope from CoroutineScopes.plus of
 * viewModelScope and scopeContext. screenTracker and adRepository are shared by all three.
 */
package gg.op.lol.ranking.ui

import ads.AdRepository
import analytics.ScreenTracker
import androidx.lifecycle.viewModelScope
import api.RankingService
import xu.ChampionSearchViewModel
import gg.op.lol.common.util.CoroutineScopes
import gg.op.lol.common.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import yu.LevelRankingViewModel
import rankingdata.RankingRepository
import search.ChampionSearchService
import store.ChampionSearchRepository
import store.RankingCache
import av.TotalRankingViewModel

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
     * gets its own CoroutineScopes.plus call rather than a shared result.
     */
    val totalRankingViewModel = TotalRankingViewModel(
        screenTracker,
        CoroutineScopes.plus(viewModelScope, scopeContext),
        rankingRepository,
        rankingCache,
        service,
        adRepository
    )
    /**
     * Champion search uses its own repository and service in place of the ranking repository,
     * cache and service.
     */
    val championSearchInRankingViewModel = ChampionSearchViewModel(
        screenTracker,
        CoroutineScopes.plus(viewModelScope, scopeContext),
        championSearchRepository,
        championSearchInRankingService,
        adRepository
    )
    /**
     * Takes exactly the same arguments, in the same order, as totalRankingViewModel.
     */
    val levelRankingViewModel = LevelRankingViewModel(
        screenTracker,
        CoroutineScopes.plus(viewModelScope, scopeContext),
        rankingRepository,
        rankingCache,
        service,
        adRepository
    )
}
