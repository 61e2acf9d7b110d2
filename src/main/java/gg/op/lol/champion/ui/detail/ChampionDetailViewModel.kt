/*
 * Loads a champion's analysis and exposes it as state flows that the screen reads. The champion
 * list and the patch list load once, alongside the first analysis. Every later load comes from a
 * position change or a new setting.
 */
package gg.op.lol.champion.ui.detail

import androidx.lifecycle.viewModelScope
import filter.AnalysisFilter
import gg.op.lol.champion.data.ChampionMeta
import gg.op.lol.champion.data.ChampionService
import gg.op.lol.champion.data.championLanguage
import gg.op.lol.common.base.BaseViewModel
import gg.op.lol.data.champion.analysis.model.detail.ChampionDetailResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import option.AnalysisOption

/**
 * A champion's analysis for one position at a time: the positions it is played in (summary.positions), the builds,
 * skills and counters of the selected one. The analysis setting (patch, tier, server) starts from the screen's
 * arguments, the server's defaults where they are null.
 */
class ChampionDetailViewModel(
    private val service: ChampionService,
    val championId: Int,
    var region: String?,
    var tier: String?,
    var version: String?,
) : BaseViewModel() {

    var position: String? = null
        private set

    val champions = MutableStateFlow<Map<Int, ChampionMeta>>(emptyMap())
    val versions = MutableStateFlow<List<String>>(emptyList())
    val detail = MutableStateFlow<ChampionDetailResponse?>(null)
    val hasError = MutableStateFlow(false)

    private var loadJob: Job? = null

    init {
        // Both lists are fetched in one coroutine, so if the champion list fails, the patch list
        // is not requested either.
        viewModelScope.launch(exceptionHandler) {
            champions.value = service.getChampions(championLanguage()).data.orEmpty().associateBy { it.id ?: 0 }
            versions.value = service.getVersions().data.orEmpty()
        }
        load()
    }

    fun champion(): ChampionMeta? = champions.value[championId]

    fun selectPosition(name: String) {
        // Reselecting the current position, as happens when render adds the tabs, sends no
        // request.
        if (name == position) return
        position = name
        load()
    }

    fun applySetting(option: AnalysisOption, filter: AnalysisFilter, serverName: String) {
        version = option.version
        tier = filter.key
        region = serverName
        load()
    }

    private fun load() {
        // Cancelling the previous load keeps a slower, older response from overwriting a newer
        // one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(exceptionHandler) {
            hasError.value = false
            val response = service.getChampionDetail(championId, position, tier, version, region)
            // The first request goes out with no position. The server's first listed position then
            // becomes the selected one, and it is set before detail is published so render can
            // select its tab.
            if (position == null) position = response.data?.summary?.positions?.firstOrNull()?.name
            detail.value = response
        }
    }

    override fun onError(t: Throwable) {
        // Only sets the flag: the last analysis stays on screen, and the next load clears the
        // flag.
        hasError.value = true
    }
}
