package app.gg.home.favorite.summoner.dialog.memo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gg.home.favorite.summoner.FavoriteSummonerRepository
import ju.FavoriteTag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The memo and tags being edited ([memo], [tags]) and those the favourite had when the sheet opened. */
data class Adds(val memo: String, val tags: List<FavoriteTag>, val savedTags: List<FavoriteTag>, val savedMemo: String)

/** One-off events of the sheet: non-null until consumed. */
data class MemoState(val dismissEvent: Unit? = null, val errorEvent: Unit? = null)

interface FavoriteSummonerMemoViewModel {
    val adds: StateFlow<Adds>
    val memo: StateFlow<MemoState>

    fun selectTag(tag: FavoriteTag)

    fun deselectTag(tag: FavoriteTag)

    fun actionCommit(memo: String)

    fun actionMemoFailed()
}

class FavoriteSummonerMemoViewModelImpl(private val repository: FavoriteSummonerRepository) : ViewModel(), FavoriteSummonerMemoViewModel {
    var favoriteSummonerId: Int = -1
    var summonerId: String = ""

    val mutableAdds = MutableStateFlow(Adds("", emptyList(), emptyList(), ""))
    override val adds: StateFlow<Adds> = mutableAdds

    private val mutableMemo = MutableStateFlow(MemoState())
    override val memo: StateFlow<MemoState> = mutableMemo

    override fun selectTag(tag: FavoriteTag) {
        mutableAdds.update { it.copy(tags = it.tags + tag) }
    }

    override fun deselectTag(tag: FavoriteTag) {
        mutableAdds.update { it.copy(tags = it.tags - tag) }
    }

    /** Saves [memo] with the selected tags; the sheet closes when saved, and on an error. */
    override fun actionCommit(memo: String) {
        val tags = adds.value.tags.map { it.tag }
        viewModelScope.launch {
            val saved = runCatching { repository.updateMemo(favoriteSummonerId, summonerId, memo, tags) }.getOrDefault(false)
            mutableMemo.update { if (saved) it.copy(dismissEvent = Unit) else it.copy(errorEvent = Unit) }
        }
    }

    override fun actionMemoFailed() {
        mutableMemo.update { it.copy(errorEvent = null) }
    }
}
