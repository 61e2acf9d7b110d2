// The champion recommendation sheet's view model, factories and state, in the package the sheet imports them from.
package recommend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import expertlist.ChampionExpertRepository
import gg.op.lol.common.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RecommendItem(val championId: Int, val championName: String, val positions: List<String>, val tier: Int)

/**
 * The defaults give an empty title and no rows until the load finishes.
 */
class RecommendUiState(val championName: String = "", val items: List<RecommendItem> = emptyList())

/** The champions recommended to a player of one champion. */
class RecommendViewModel(
    private val repository: ChampionExpertRepository,
    private val region: String,
    private val championId: Int
) : BaseViewModel() {

    /**
     * Only onError sets this, and only to true.
     */
    private val _isError = MutableStateFlow(false)
    val isError: StateFlow<Boolean> = _isError
    private val _hasNoChampionRecommend = MutableStateFlow(false)
    val hasNoChampionRecommend: StateFlow<Boolean> = _hasNoChampionRecommend
    private val _uiState = MutableStateFlow(RecommendUiState())
    val uiState: StateFlow<RecommendUiState> = _uiState

    init {
        // Runs once at creation with the base class's exceptionHandler. Nothing here loads again.
        viewModelScope.launch(exceptionHandler) {
            val recommends = repository.recommend(region, championId)
            // Set before the state, so an empty result gives both this flag and an empty item
            // list.
            _hasNoChampionRecommend.value = recommends.isEmpty()
            _uiState.value = RecommendUiState(
                repository.championName(championId),
                recommends.map {
                    // A null championId becomes 0 in the item, but the name lookup gets the raw
                    // id. Null positions become an empty list and a null tier becomes 0.
                    RecommendItem(it.championId ?: 0, repository.championName(it.championId), it.positions.orEmpty(), it.tier ?: 0)
                }
            )
        }
    }

    override fun onError(t: Throwable) {
        _isError.value = true
    }
}

/** Makes the sheet's view model for one champion. */
class RecommendViewModelFactory(private val repository: ChampionExpertRepository) {
    /**
     * Each call builds a new view model with the shared repository.
     */
    fun create(region: String, championId: Int) = RecommendViewModel(repository, region, championId)
}

/**
 * Binds region and championId so a ViewModelProvider can create the view model from its class
 * alone.
 */
class RecommendViewModelProviderFactory(
    private val factory: RecommendViewModelFactory,
    private val region: String,
    private val championId: Int
) : ViewModelProvider.Factory {

    /**
     * The cast assumes a RecommendViewModel was requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(region, championId) as T
}
