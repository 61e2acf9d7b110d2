package app.gg.home.favorite.summoner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gg.domain.summoner.entity.NewFavoriteSummoner
import app.gg.home.favorite.summoner.FavoriteSummonerRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * What the favourites tab shows: the login prompt when signed out, else the member's favourites (null while loading).
 * A member with favourites both from the web and from the app is asked which to keep ([needsMigration]).
 */
data class FavoriteSummonerUiState(
    val isLoggedIn: Boolean,
    val favorites: List<NewFavoriteSummoner>? = null,
    val needsMigration: Boolean = false,
    val isError: Boolean = false,
)

class FavoriteSummonerViewModel(private val repository: FavoriteSummonerRepository) : ViewModel() {

    private val loggedIn = MutableStateFlow(repository.isLoggedIn())
    private val failed = MutableStateFlow(false)

    val uiState: StateFlow<FavoriteSummonerUiState> =
        combine(loggedIn, repository.favorites, failed) { loggedIn, favorites, failed ->
            if (!loggedIn) FavoriteSummonerUiState(isLoggedIn = false)
            else FavoriteSummonerUiState(
                isLoggedIn = true,
                favorites = favorites?.let { it.web + it.mobile },
                needsMigration = favorites != null && favorites.web.isNotEmpty() && favorites.mobile.isNotEmpty(),
                isError = failed,
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, FavoriteSummonerUiState(repository.isLoggedIn()))

    /** Reads the login state and, signed in, the favourites again (the tab calls it each time it shows). */
    fun refresh() {
        loggedIn.value = repository.isLoggedIn()
        if (!loggedIn.value) return
        viewModelScope.launch {
            failed.value = runCatching { repository.refresh() }.isFailure
        }
    }

    /** Keeps the favourites from the web ([showWeb]) or those from the app, and deletes the others. */
    fun actionDelete(showWeb: Boolean) {
        val favorites = repository.favorites.value ?: return
        val ids = (if (showWeb) favorites.mobile else favorites.web).map { it.id }
        viewModelScope.launch {
            failed.value = runCatching { repository.delete(ids) }.isFailure
        }
    }
}
