package gg.op.lol.champion.ui.search

import androidx.lifecycle.viewModelScope
import gg.op.base.utils.BaseUtils
import gg.op.lol.champion.data.ChampionMeta
import gg.op.lol.champion.data.ChampionService
import gg.op.lol.champion.data.championLanguage
import gg.op.lol.common.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/** The champions of the game, narrowed by what the user types. */
class ChampionSearchViewModel(private val service: ChampionService) : BaseViewModel() {

    val champions = MutableStateFlow<List<ChampionMeta>?>(null)
    val keyword = MutableStateFlow("")

    val results = combine(champions, keyword) { champions, keyword -> champions?.filter { matches(it.name.orEmpty(), keyword) } }

    init {
        viewModelScope.launch(exceptionHandler) {
            champions.value = service.getChampions(championLanguage()).data.orEmpty().sortedBy { it.name }
        }
    }

    fun search(text: String) {
        keyword.value = text.trim()
    }

    companion object {
        /**
         * A name matches when it starts or ends with [keyword], case ignored; in Korean also when its initial consonants
         * do, so "ㄱㄹ" finds 가렌. An empty keyword matches every name.
         */
        fun matches(name: String, keyword: String): Boolean {
            if (name.startsWith(keyword, true) || name.endsWith(keyword, true)) return true
            if (!BaseUtils.isKorean()) return false
            val initials = BaseUtils.getKorInitialString(name)
            return initials.startsWith(keyword, true) || initials.endsWith(keyword, true)
        }
    }
}
