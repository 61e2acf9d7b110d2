// The champion expert badge list's view model and factories, in the package the badge screen imports them from.
package q3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import expertlist.ChampionExpertRepository
import gg.op.lol.common.base.BaseViewModel
import gg.op.lol.data.summoner.model.ChampionExpertsBadge
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Every badge a summoner has earned with one champion. */
class ChampionExpertBadgeViewModel(
    private val repository: ChampionExpertRepository,
    private val region: String,
    private val summonerId: String,
    private val championId: Int
) : BaseViewModel() {

    /**
     * Starts true because init calls refresh straight away.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading
    /**
     * Only onError sets this flag, and nothing here clears it.
     */
    private val _showDialog = MutableStateFlow(false)
    val showDialog: StateFlow<Boolean> = _showDialog
    private val _badges = MutableStateFlow<List<ChampionExpertsBadge>>(emptyList())
    val badges: StateFlow<List<ChampionExpertsBadge>> = _badges

    init {
        // Loading starts when the view model is created, so no screen needs to start it.
        refresh()
    }

    fun refresh() {
        // Set before the launch so the loading state shows at once, including on a retry after an
        // error.
        _isLoading.value = true
        viewModelScope.launch(exceptionHandler) {
            // If the call throws, neither this line nor the next runs; onError then ends loading,
            // and the badges loaded before are kept.
            _badges.value = repository.badges(region, summonerId, championId)
            _isLoading.value = false
        }
    }

    /**
     * An error leaves the earlier badges in place; it only ends loading and raises the dialog
     * flag.
     */
    override fun onError(t: Throwable) {
        _isLoading.value = false
        _showDialog.value = true
    }
}

/** Makes the badge list's view model for one summoner and champion. */
class BadgeViewModelFactory(private val repository: ChampionExpertRepository) {
    /**
     * Builds a new view model on each call; the factory holds only the repository.
     */
    fun create(region: String, summonerId: String, championId: Int) =
        ChampionExpertBadgeViewModel(repository, region, summonerId, championId)
}

/**
 * Adapts BadgeViewModelFactory to ViewModelProvider, with the summoner and champion fixed when it
 * is built.
 */
class BadgeViewModelProviderFactory(
    private val factory: BadgeViewModelFactory,
    private val region: String,
    private val summonerId: String,
    private val championId: Int
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(region, summonerId, championId) as T
}
