// The champion tab of the ranking: its view model, the initial-sound matching, and the callbacks of its rows.
package xu

import ads.AdRepository
import analytics.ScreenTracker
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import bindings.ChampionSearchInRankingSearchItemBinding
import com.squareup.picasso.Picasso
import databinding.ChampionWithNameBinding
import databinding.KeywordListItemBinding
import gg.op.lol.common.base.BaseViewModel
import gg.op.lol.ranking.ui.champion.ChampionSearchInRankingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import search.ChampionSearchItem
import search.ChampionSearchService
import store.ChampionSearchRepository
import yr.AdItemBinding

/**
 * Initial sounds: a Hangul syllable stands for its first consonant (ㄱ for 가), any other letter for itself in upper
 * case. A query matches a name that contains it, or whose initial sounds contain it (ㄱㄹ matches 갈리오). The index
 * letter of a name is the initial sound of its first letter, the double consonants under their single one (ㄲ under ㄱ).
 */
object InitialSound {
    private const val INITIALS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ"
    private const val INDEX = "ㄱㄱㄴㄷㄷㄹㅁㅂㅂㅅㅅㅇㅈㅈㅊㅋㅌㅍㅎ"

    fun initials(text: String): String =
        text.map { if (it in '가'..'힣') INITIALS[(it - '가') / 588] else it.uppercaseChar() }.joinToString("")

    fun index(name: String): String? = initials(name).firstOrNull()?.let { c ->
        INITIALS.indexOf(c).takeIf { it >= 0 }?.let { INDEX[it] } ?: c
    }?.toString()

    fun matches(name: String, query: String): Boolean {
        val q = query.replace(" ", "").uppercase()
        val n = name.replace(" ", "").uppercase()
        return n.contains(q) || initials(n).contains(q)
    }
}

/** [initials]: the index letters to pick from; [champions]: those shown, by search text or picked letter. */
data class ChampionSearchState(
    val loaded: Boolean = false,
    val searchText: String = "",
    val initials: List<String> = emptyList(),
    val selectedInitial: String? = null,
    val champions: List<ChampionSearchItem> = emptyList()
)

class ChampionSearchViewModel(
    val tracker: ScreenTracker,
    private val scope: CoroutineScope,
    private val repository: ChampionSearchRepository,
    private val service: ChampionSearchService,
    private val adRepository: AdRepository
) : BaseViewModel() {

    private var all: List<ChampionSearchItem> = emptyList()
    private val _state = MutableStateFlow(ChampionSearchState())
    val state: StateFlow<ChampionSearchState> = _state

    val searchText: String get() = _state.value.searchText

    init {
        scope.launch {
            all = repository.champions().sortedBy { it.name.orEmpty() }
            publish(_state.value.copy(loaded = true, initials = all.mapNotNull { InitialSound.index(it.name.orEmpty()) }.distinct()))
        }
    }

    fun search(text: String) = publish(_state.value.copy(searchText = text.trim(), selectedInitial = null))

    fun selectInitial(initial: String?) = publish(_state.value.copy(selectedInitial = initial))

    private fun publish(state: ChampionSearchState) {
        _state.value = state.copy(champions = all.filter { champion ->
            val name = champion.name.orEmpty()
            when {
                state.searchText.isNotEmpty() ->
                    InitialSound.matches(name, state.searchText) || champion.key.orEmpty().contains(state.searchText, ignoreCase = true)
                state.selectedInitial != null -> InitialSound.index(name) == state.selectedInitial
                else -> true
            }
        })
    }
}

/**
 * Binds the rows of the champion tab ([index] 0: ad row, 1: search field, 4: champion) and takes the pick of an
 * initial sound (2).
 */
class ChampionSearchCallback(private val fragment: ChampionSearchInRankingFragment, private val index: Int) :
    (ViewDataBinding, Any, Int) -> Unit, (String) -> Unit {

    override fun invoke(binding: ViewDataBinding, item: Any, position: Int) {
        when (index) {
            0 -> (binding as AdItemBinding).let {
                fragment.adContainer = it.adContainer
                fragment.skeleton = it.skeleton
                fragment.showAd()
            }
            1 -> (binding as ChampionSearchInRankingSearchItemBinding).etSearch.let { editText ->
                if (editText.text.toString() != item) editText.setText(item as String)
                if (editText.tag == null) {
                    editText.tag = this
                    editText.doAfterTextChanged { fragment.viewModel.search(it?.toString().orEmpty()) }
                }
            }
            4 -> (binding as ChampionWithNameBinding).let {
                val champion = item as ChampionSearchItem
                it.tvName.text = champion.name
                champion.image_url?.let { url -> Picasso.get().load(url).into(it.ivChampion) }
            }
        }
    }

    override fun invoke(initial: String) = fragment.viewModel.selectInitial(initial)
}

/** The picked initial sound: a click puts it back. */
class KeywordSelectCallback(private val fragment: ChampionSearchInRankingFragment) : (ViewDataBinding, Any, Int) -> Unit {
    override fun invoke(binding: ViewDataBinding, item: Any, position: Int) {
        (binding as KeywordListItemBinding).tvKeyword.apply {
            text = item as String
            setOnClickListener { fragment.viewModel.selectInitial(null) }
        }
    }
}

/** Champions and initial sounds take one of the five columns, every other row all five. */
class ChampionSpanSizeLookup(private val fragment: ChampionSearchInRankingFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = fragment.concatAdapter.getWrappedAdapterAndPosition(position).first
        return if (adapter === fragment.keywordAdapter || adapter === fragment.initialSoundAdapter) 1 else 5
    }
}

/**
 * Lays out the tab's rows by its state (a collecting block; the second argument is its unused continuation): the
 * initial sounds (or the one picked) while nothing is typed, then the champions found or the no-result row.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ChampionSearchCollectJob(fragment: ChampionSearchInRankingFragment, continuation: Any?): suspend CoroutineScope.() -> Unit = {
    fragment.viewModel.state.collect { state ->
        fragment.removeAllAdapter()
        if (state.loaded) {
            val concatAdapter: ConcatAdapter = fragment.concatAdapter
            if (state.searchText.isEmpty()) {
                if (state.selectedInitial == null) {
                    fragment.initialSoundAdapter.submitList(state.initials)
                    concatAdapter.addAdapter(fragment.initialSoundAdapter)
                } else {
                    fragment.initialSoundSelectAdapter.submitList(listOf(state.selectedInitial))
                    concatAdapter.addAdapter(fragment.initialSoundSelectAdapter)
                }
                concatAdapter.addAdapter(fragment.dividerAdapter)
            }
            if (state.champions.isEmpty()) {
                concatAdapter.addAdapter(fragment.noResultAdapter)
            } else {
                fragment.keywordAdapter.submitList(state.champions)
                concatAdapter.addAdapter(fragment.keywordAdapter)
            }
            concatAdapter.addAdapter(fragment.spaceAdapter)
        }
    }
}
