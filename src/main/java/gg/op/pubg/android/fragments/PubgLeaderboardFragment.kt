/*
 * Shows a paged leaderboard that can be filtered and pulled to refresh. Each request sends the
 * current platform, queue size and mode, plus the `offset` of the last loaded row as the cursor,
 * or an empty string when nothing is loaded. Pulling to refresh and changing the filter first
 * clear the list, so the request starts over; scrolling appends the next page. The presenter
 * reports back through addList, showRefreshView and donePagingLoading, and onViewCreated must set
 * the default filter before the first request.
 */
package gg.op.pubg.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import gg.op.base.callback.IBundleCallback
import gg.op.base.callback.ICallback
import gg.op.base.utils.Paging
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.LeaderboardRecyclerAdapter
import gg.op.pubg.android.dialogs.FilterDialog
import gg.op.pubg.android.enums.ModeType
import gg.op.pubg.android.fragments.presenters.PubgLeaderboardViewContract
import gg.op.pubg.android.fragments.presenters.PubgLeaderboardViewPresenter
import gg.op.pubg.android.models.user.LeaderboardUser
import gg.op.pubg.android.utils.PubgEventTracker
import gg.op.pubg.android.utils.PubgUtils

class PubgLeaderboardFragment : BaseFragment(), PubgLeaderboardViewContract.View {

    private val presenter: PubgLeaderboardViewPresenter by lazy {
        PubgLeaderboardViewPresenter(ctx, this)
    }
    /**
     * The same instance backs the adapter, so clearing or appending to it and then notifying
     * updates the rows.
     */
    private val leaderboardList = mutableListOf<LeaderboardUser>()
    private val adapter: LeaderboardRecyclerAdapter by lazy {
        LeaderboardRecyclerAdapter(leaderboardList)
    }

    /**
     * Current filter, set to defaults in onViewCreated and replaced with whatever FilterDialog
     * returns.
     */
    private var platform = ""
    private var queueSize = 0
    private var mode = ""

    //페이징 처리
    private val paging = Paging()

    private fun initViews() {
        // The fragment handles the click itself in onClick.
        view!!.findViewById<FrameLayout>(R.id.layoutFilter).setOnClickListener(this)

        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                callLeaderboard(true)
            }
        })

        with(view?.findViewById(R.id.recyclerView) as RecyclerView) {
            layoutManager = LinearLayoutManager(ctx)
            adapter = this@PubgLeaderboardFragment.adapter
        }

        // Scrolling near the end triggers a fetch that keeps the list and continues from the last
        // row's offset.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(paging.getPagingListener(object : ICallback {
            override fun callback() {
                callLeaderboard(false)
            }
        }))

        // Sets the empty-state text once; addList only toggles whether it is visible.
        view!!.findViewById<TextView>(R.id.txtMessage).setText(R.string.pubg_msg_no_leaderboard)
    }

    private fun callLeaderboard(isClearList: Boolean) {
        // Clearing first makes the cursor below an empty string, so the request is for the first
        // page. Otherwise a list whose last offset is "40" sends "40", and a null offset sends "".
        if (isClearList) {
            leaderboardList.clear()
            adapter.notifyDataSetChanged()
        }
        presenter.callLeaderboard(platform, queueSize.toString(), mode, if (leaderboardList.isEmpty()) "" else leaderboardList.last().offset ?: "")
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.layoutFilter -> {
                val dialog = FilterDialog(ctx, platform, queueSize, mode, object: IBundleCallback {
                        override fun callback(position: Int, `object`: Bundle?) {
                            // A null bundle resets the filter to "", 0 and "" before reloading.
                            platform = `object`?.getString("platform") ?: ""
                            queueSize = `object`?.getInt("queueSize") ?: 0
                            mode = `object`?.getString("mode") ?: ""

                            callLeaderboard(true)
                            logEvent()
                        }
                })
                dialog.show()
            }
        }
    }

    private fun logEvent() {
        // Only the two competitive modes have a label; every other mode is logged with an empty
        // string.
        val selectedMode = when(mode) {
            ModeType.COMPETITIVE_FPP.mode -> "Competitive FPP"
            ModeType.COMPETITIVE_TPP.mode -> "Competitive TPP"
            else -> ""
        }
        PubgEventTracker.logEventLeaderboardChangeFilter(ctx, platform, selectedMode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pubg_leaderboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()

        // Uses the first configured platform key, or "steam" when there is none; the defaults come
        // from COMPETITIVE_TPP.
        platform = PubgUtils.getConsts(ctx)?.platforms?.get(0)?.key ?: "steam"
        queueSize = ModeType.COMPETITIVE_TPP.queueSize
        mode = ModeType.COMPETITIVE_TPP.mode
        // The list is still empty here, so this fetches the first page.
        callLeaderboard(false)
    }

    override fun showRefreshView(show: Boolean) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = show
    }

    override fun addList(list: List<LeaderboardUser>) {
        // The empty state appears only when nothing is loaded and the page is empty; an empty
        // later page leaves the current rows visible and unchanged.
        if (leaderboardList.isEmpty() && list.isEmpty()) {
            view!!.findViewById<View>(R.id.layoutNoneData)?.visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.recyclerView)?.visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.layoutNoneData)?.visibility = View.GONE
            view!!.findViewById<View>(R.id.recyclerView)?.visibility = View.VISIBLE

            leaderboardList.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Passes the end of a page load to the shared Paging instance that drives the scroll listener.
     */
    override fun donePagingLoading() {
        paging.donePagingLoading()
    }
}
