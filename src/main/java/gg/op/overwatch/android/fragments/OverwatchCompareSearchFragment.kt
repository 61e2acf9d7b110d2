/*
 * Lets the user search for players to compare on one hero and lists the matching profiles. A
 * search starts from the search button or the keyboard's search action. It checks the text,
 * empties the list, resets the page counter and asks the presenter for the first page.
 * callSearchApi is also exposed through the contract, so later pages reuse the same hero and
 * whatever keyword is in the field. The presenter reports back through the contract methods, which
 * fill the shared list that the adapter reads and toggle the empty-state message and the refresh
 * spinner.
 */
package gg.op.overwatch.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseFragment
import gg.op.base.view.component.ClearableEditText
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.CompareLeaderboardRecyclerAdapter
import gg.op.overwatch.android.fragments.presenters.OverwatchCompareViewContract
import gg.op.overwatch.android.fragments.presenters.OverwatchCompareViewPresenter
import gg.op.overwatch.android.models.meta.Meta
import gg.op.overwatch.android.models.profile.Profile

class OverwatchCompareSearchFragment : BaseFragment(), OverwatchCompareViewContract.View {

    private var meta: Meta? = null

    private val presenter by lazy { OverwatchCompareViewPresenter(ctx, this) }

    /**
     * This is the backing list handed to the adapter by reference, so changes made here show up
     * after notifyDataSetChanged.
     */
    private val list = ArrayList<Profile>()
    private val adapter by lazy { CompareLeaderboardRecyclerAdapter(ctx, list) }

    /**
     * The hero filter and header image URL come from the fragment arguments; a missing key becomes
     * an empty string.
     */
    private val heroId by lazy { (arguments?.getString("heroId") ?: "") }
    private val imgHeroUrl by lazy { (arguments?.getString("imgHero") ?: "") }

    /**
     * Holds the last page requested. It is incremented before every request, so search() resets it
     * to 0 to make its first request page 1, and each later callSearchApi call asks for page 2, 3
     * and so on.
     */
    private var pageNum = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ow_compare_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        PicassoUtils.display(ctx, imgHeroUrl, view.findViewById(R.id.imgHero), true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutSearch -> search()
        }
    }

    /**
     * Views
     */
    private fun initViews() {
        view!!.findViewById<FrameLayout>(R.id.layoutSearch).setOnClickListener(this)

        view!!.findViewById<ClearableEditText>(R.id.editSearch).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (v.length() > 0) search()
            }

            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after a search.
            false
        }

        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(
            ContextCompat.getColor(ctx, R.color.Main500),
            ContextCompat.getColor(ctx, R.color.Orange500)
        )

        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setProgressViewOffset(
            false,
            resources.getDimensionPixelSize(R.dimen.dp_4),
            resources.getDimensionPixelSize(R.dimen.dp_4)
        )

        // Pull-to-refresh is turned off, so the spinner only appears when the presenter calls
        // showsRefreshLayout.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false

        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(ctx)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Overridden from OverwatchCompareViewContract.View
     */
    override fun showsRefreshLayout(show: Boolean) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = show
    }

    override fun clearList() {
        list.clear()
        adapter.notifyDataSetChanged()

        // An empty list shows the message view; addList hides it again once results arrive.
        view!!.findViewById<TextView>(R.id.txtMessage)?.visibility = View.VISIBLE
    }

    override fun addList(list: List<Profile>) {
        this.list.addAll(list)
        adapter.notifyDataSetChanged()

        view!!.findViewById<TextView>(R.id.txtMessage)?.visibility = View.GONE
    }

    override fun setupMeta(meta: Meta?) {
        this.meta = meta
    }

    override fun getListSize(): Int {
        return list.size
    }

    override fun callSearchApi(loadMore: Boolean) {
        ++pageNum

        // The keyword is read from the field again on each call, so a load-more request uses the
        // text that is there at that moment.
        val keyword = view!!.findViewById<ClearableEditText>(R.id.editSearch)?.text?.toString() ?: ""
        presenter.callSearchPlayer(keyword, heroId, pageNum, loadMore)
    }

    /**
     * Search
     */
    private fun search() {
        if (view!!.findViewById<ClearableEditText>(R.id.editSearch).length() == 0) {
            ViewUtils.showAlert(ctx, R.string.input_your_game_id)
        } else {
            clearList()
            closeKeyboard()
            pageNum = 0

            callSearchApi(false)
        }
    }
}
