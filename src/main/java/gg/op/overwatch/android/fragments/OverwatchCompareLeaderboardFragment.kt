/*
 * Shows the leaderboard for one hero, given by the heroId and imgHero arguments, as a list that
 * grows as the user scrolls. The presenter makes the requests and answers through the View
 * contract. In that contract, setupMeta stores pagination, addList appends rows,
 * showsRefreshLayout toggles the spinner and donePagingLoading reports the end of a load. The
 * first page is requested when the view is created. Each later page is requested when the scroll
 * listener fires, using current_page from the last stored meta.
 */
package gg.op.overwatch.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import gg.op.base.callback.ICallback
import gg.op.base.utils.Paging
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.recyclerview.CompareLeaderboardRecyclerAdapter
import gg.op.overwatch.android.fragments.presenters.OverwatchCompareLeaderboardViewContract
import gg.op.overwatch.android.fragments.presenters.OverwatchCompareLeaderboardViewPresenter
import gg.op.overwatch.android.models.meta.Meta
import gg.op.overwatch.android.models.profile.Profile

class OverwatchCompareLeaderboardFragment : BaseFragment(), OverwatchCompareLeaderboardViewContract.View {
    // region Variables
    private val presenter by lazy {
        // Created on first use, which is the first callLeaderboard call in onViewCreated.
        OverwatchCompareLeaderboardViewPresenter(ctx, this)
    }
    // endregion

    // region Arguments
    private val heroId by lazy { arguments?.getString("heroId") }
    /**
     * Either argument may be missing; a missing heroId is sent to the presenter as an empty
     * string.
     */
    private val imgHeroUrl by lazy { arguments?.getString("imgHero") }
    // endregion

    // region Adapters
    private val list = mutableListOf<Profile>()
    private val adapter by lazy { CompareLeaderboardRecyclerAdapter(ctx, list) }
    // endregion

    // region Listeners
    private val paging = Paging()
    // endregion

    // region Models & Data
    private var meta: Meta? = null
    // endregion

    // region Override Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ow_compare_leaderboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        requireView().findViewById<ImageView>(R.id.imgHero).also {
            PicassoUtils.display(ctx, imgHeroUrl, it, true)
        }

        callLeaderboard(false)
    }
    // endregion

    // region Helper Methods
    // Requests the page after the current one when paging, otherwise the first page
    private fun callLeaderboard(needPage: Boolean) {
        // Worked values: current_page 3 gives page 4, and a current_page of 0 or a missing
        // pagination gives 0. When needPage is false or no meta has arrived yet, null is passed.
        var page: Int? = null
        if (needPage && meta != null) {
            page = meta?.pagination?.current_page ?: 0
            if (page > 0) {
                page += 1
            }
        }

        presenter.callLeaderboard(heroId.orEmpty(), page)
    }

    private fun initViews() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setColorSchemeColors(
                ContextCompat.getColor(ctx, R.color.Main500),
                ContextCompat.getColor(ctx, R.color.Orange500)
            )
            setProgressViewOffset(
                false, resources.getDimensionPixelSize(R.dimen.dp_4),
                resources.getDimensionPixelSize(R.dimen.dp_4)
            )
            // Pull-to-refresh gestures are off; the layout serves only as a loading spinner driven
            // by showsRefreshLayout.
            isEnabled = false
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(ctx)
            adapter = this@OverwatchCompareLeaderboardFragment.adapter
            // Each time the paging listener triggers, it asks for the page after the stored one.
            addOnScrollListener(paging.getPagingListener(object : ICallback {
                override fun callback() {
                    callLeaderboard(true)
                }
            }))
        }
    }
    // endregion

    // region Interface Methods
    override fun setupMeta(meta: Meta?) {
        // This must arrive before the next scroll-triggered load, or the page number is worked out
        // from the older meta.
        this.meta = meta
    }

    override fun showsRefreshLayout(show: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = show
    }

    override fun addList(list: List<Profile>) {
        // Rows are only appended, never cleared, so every page adds to the same list.
        this.list.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun donePagingLoading() {
        // Reports the end of the current load to the paging helper.
        paging.donePagingLoading()
    }
    // endregion
}
