// What the total and level ladders share: their rows, their view model and adapter, and the callback of their rows.
package vu

import analytics.ScreenTracker
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import bindings.RankingNoResultItemWithTagBinding
import gg.op.lol.android.R
import gg.op.lol.common.base.BaseViewModel
import gg.op.lol.data.summoner.model.Summoner
import gg.op.lol.data.summoner.model.ranking.RankingFromServer
import gg.op.lol.ranking.ui.level.LevelRankingFragment
import gg.op.lol.ranking.ui.total.TotalRankingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import rankingdata.RankingRepository
import store.RankingCache

/**
 * Rows of a ladder list, always emitted as Search, Title, then one Content per loaded summoner or
 * a single NoResult.
 */
sealed class RankingItem {
    data class Search(val name: String, val tag: String) : RankingItem()
    object Title : RankingItem()
    data class Content(val ranking: RankingFromServer) : RankingItem()
    data class NoResult(val name: String, val tag: String) : RankingItem()
}

/**
 * What rows report to their screen: the search row's fields on each bind, a submitted search, or
 * that the last summoner was bound.
 */
sealed class RankingAction {
    class SearchBound(val name: EditText, val tag: EditText) : RankingAction()
    class Search(val name: String, val tag: String) : RankingAction()
    object LoadMore : RankingAction()
}

/**
 * One ladder ([type] "total" or "level"): the search row, the title row, then the summoners page by page, or the
 * no-result row. A page shorter than [RankingRepository.PAGE_SIZE] is the last one.
 */
abstract class RankingListViewModel(
    val tracker: ScreenTracker,
    private val scope: CoroutineScope,
    private val type: String,
    private val repository: RankingRepository,
    private val cache: RankingCache
) : BaseViewModel() {

    /**
     * Current search, trimmed, with the tag stripped of a leading #; empty means no filter.
     */
    private var name = ""
    private var tag = ""
    /**
     * page is the last page loaded (0 before any); ended is set by a short page and cleared by
     * search.
     */
    private var page = 0
    private var ended = false
    /**
     * The running load; loadMore skips while it is active and search cancels it.
     */
    private var job: Job? = null
    /**
     * All summoners loaded for the current search, page after page.
     */
    private val rows = ArrayList<RankingFromServer>()

    private val _items = MutableStateFlow<List<RankingItem>>(listOf(RankingItem.Search("", ""), RankingItem.Title))
    val items: StateFlow<List<RankingItem>> = _items

    /**
     * Construction already starts loading page 1 of the unfiltered ladder.
     */
    init {
        loadMore()
    }

    /**
     * Example: " Faker " and " #KR1 " become "Faker" and "KR1". Cancelling the old job stops a
     * pending page of the previous search from landing in the cleared rows.
     */
    fun search(name: String, tag: String) {
        this.name = name.trim()
        this.tag = tag.trim().removePrefix("#")
        page = 0
        ended = false
        rows.clear()
        job?.cancel()
        job = null
        loadMore()
    }

    fun loadMore() {
        // Guards against fetching past the last page, or twice at once when the last row is
        // rebound.
        if (ended || job?.isActive == true) return
        val next = page + 1
        job = scope.launch {
            // Key example: level ladder, "Faker", "KR1", page 2 gives "level/Faker#KR1/2"; a
            // cached page skips the network.
            val key = "$type/$name#$tag/$next"
            val pageRows = cache[key]
                ?: repository.page(type, next, name.ifEmpty { null }, tag.ifEmpty { null }).also { cache[key] = it }
            page = next
            // With PAGE_SIZE 20, a 13-row page ends the list; a ladder of exactly 40 needs a
            // third, empty fetch to end it.
            ended = pageRows.size < RankingRepository.PAGE_SIZE
            rows += pageRows
            // NoResult shows only when no page of this search had anyone, since emptiness is
            // checked on all accumulated rows.
            _items.value = listOf(RankingItem.Search(name, tag), RankingItem.Title) +
                if (rows.isEmpty()) listOf(RankingItem.NoResult(name, tag)) else rows.map { RankingItem.Content(it) }
        }
    }
}

/** The rows of a ladder; binding the last summoner asks for the next page. */
abstract class RankingListAdapter(
    private val callback: (RankingAction) -> Unit,
    @LayoutRes private val searchLayout: Int,
    @LayoutRes private val titleLayout: Int,
    @LayoutRes private val contentLayout: Int
) : ListAdapter<RankingItem, RankingListAdapter.Holder>(Diff) {

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    abstract fun searchFields(binding: ViewDataBinding): Pair<EditText, EditText>

    abstract fun bindContent(binding: ViewDataBinding, ranking: RankingFromServer)

    /**
     * View types are the layout ids themselves, which onCreateViewHolder inflates directly;
     * NoResult uses the tagged layout only when a tag was searched.
     */
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is RankingItem.Search -> searchLayout
        RankingItem.Title -> titleLayout
        is RankingItem.Content -> contentLayout
        is RankingItem.NoResult -> if (item.tag.isEmpty()) R.layout.ranking_no_result_item else R.layout.ranking_no_result_item_with_tag
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val item = getItem(position)) {
            is RankingItem.Search -> {
                val (name, tag) = searchFields(holder.binding)
                // Text is set only when it differs, so a rebind does not reset what the user is
                // typing or move the cursor.
                if (name.text.toString() != item.name) name.setText(item.name)
                if (tag.text.toString() != item.tag) tag.setText(item.tag)
                // The listener reads the fields' current text, not the row's, and consumes only
                // the search IME action.
                val search = TextView.OnEditorActionListener { _, actionId, _ ->
                    (actionId == EditorInfo.IME_ACTION_SEARCH).also {
                        if (it) callback(RankingAction.Search(name.text.toString(), tag.text.toString()))
                    }
                }
                name.setOnEditorActionListener(search)
                tag.setOnEditorActionListener(search)
                // Sent on every bind so the screen holds the fields currently shown.
                callback(RankingAction.SearchBound(name, tag))
            }
            is RankingItem.Content -> {
                bindContent(holder.binding, item.ranking)
                // Binding the last row asks for the next page; loadMore's guard absorbs repeats.
                if (position == itemCount - 1) callback(RankingAction.LoadMore)
            }
            is RankingItem.NoResult -> (holder.binding as? RankingNoResultItemWithTagBinding)?.tvMessage?.text =
                holder.itemView.context.getString(R.string.ranking_no_result_with_tag, item.name, item.tag)
            RankingItem.Title -> Unit
        }
    }

    private object Diff : DiffUtil.ItemCallback<RankingItem>() {
        override fun areItemsTheSame(oldItem: RankingItem, newItem: RankingItem) = when {
            // Content rows match by rank, so rank 5 stays the same item when its data changes; the
            // single Search, Title and NoResult rows match by class.
            oldItem is RankingItem.Content && newItem is RankingItem.Content -> oldItem.ranking.rank == newItem.ranking.rank
            else -> oldItem::class == newItem::class
        }

        override fun areContentsTheSame(oldItem: RankingItem, newItem: RankingItem) = oldItem == newItem
    }
}

/** "name#tag" of a summoner on a ladder. */
fun Summoner?.displayName(context: Context): String =
    context.getString(R.string.ranking_summoner_name, this?.name.orEmpty(), this?.tagline.orEmpty())

/** What the ladder rows tell their screen ([index] 1: LevelRankingFragment, 2: TotalRankingFragment). */
class RankingItemCallback(private val fragment: Fragment, private val index: Int) : (RankingAction) -> Unit {

    // index 1 treats the fragment as LevelRankingFragment, 2 as TotalRankingFragment; the view
    // model is taken from whichever cast was made.
    override fun invoke(action: RankingAction) {
        val level = if (index == 1) fragment as LevelRankingFragment else null
        val total = if (index == 2) fragment as TotalRankingFragment else null
        val viewModel: RankingListViewModel = level?.viewModel ?: total!!.viewModel
        when (action) {
            is RankingAction.SearchBound -> {
                level?.editText = action.name
                level?.tagText = action.tag
                total?.editText = action.name
                total?.tagText = action.tag
            }
            is RankingAction.Search -> {
                level?.cancel()
                total?.cancel()
                viewModel.search(action.name, action.tag)
            }
            RankingAction.LoadMore -> viewModel.loadMore()
        }
    }
}
