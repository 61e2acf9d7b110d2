/*
 * Shows the user's own favorite player and the saved favorite players in a two-column grid. The
 * presenter loads them and delivers them through addMyPlayer and addPlayers. The stored favorites
 * in PlayerHistoryManager are saved as strings in onPause and compared in onResume, so only the
 * part that changed is reloaded. Swipe-to-refresh reloads both parts. A one-time tooltip appears
 * during setup and is hidden on any touch of the grid or the root view.
 */
package gg.op.overwatch.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import gg.op.base.adapter.decorations.GridSpacingItemDecoration
import gg.op.base.adapter.helper.ItemTouchHelperCallback
import gg.op.base.utils.BaseUtils
import gg.op.base.utils.PrefUtils
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.lol.android.http.ApiConst
import gg.op.overwatch.android.activities.HelpInfoActivity
import gg.op.overwatch.android.adapters.recyclerview.HomeRecyclerAdapter
import gg.op.overwatch.android.fragments.presenters.OverwatchHomeViewContract
import gg.op.overwatch.android.fragments.presenters.OverwatchHomeViewPresenter
import gg.op.overwatch.android.models.profile.Profile
import gg.op.overwatch.android.utils.OverwatchEventTracker
import gg.op.overwatch.android.utils.PlayerHistoryManager

class OverwatchHomeFragment : BaseFragment(), View.OnClickListener, OverwatchHomeViewContract.View {

    private val presenter: OverwatchHomeViewPresenter by lazy { OverwatchHomeViewPresenter(context = getCtx(), view = this) }
    /**
     * The adapter holds this same instance, so it is changed in place.
     */
    private val favoriteList: MutableList<Profile> = arrayListOf()
    private val adapter: HomeRecyclerAdapter by lazy { HomeRecyclerAdapter(context = getCtx(), list = favoriteList) }

    /**
     * Holds the stored favorites as strings, captured in onPause. onResume compares them with the
     * current stored values to detect edits made while the fragment was paused.
     */
    private var strMyFavorite: String = ""
    private var strFavorites: String = ""

    /**
     * The two requests are independent, and each answers through its own callback, addPlayers or
     * addMyPlayer.
     */
    private fun callFavorites() {
        presenter.callFavoritePlayers()
        presenter.callMyFavoritePlayer()
    }

    private fun hideToolTip() {
        if (view?.findViewById<LinearLayout>(R.id.layoutTooltip)?.isShown == true) {
            view?.findViewById<LinearLayout>(R.id.layoutTooltip)?.visibility = View.GONE
        }
    }

    private fun initViews() {
        requireView().findViewById<FrameLayout>(R.id.layoutHelpInfo).setOnClickListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                callFavorites()
            }
        })

        // Each row has two spans. The lookup below gives view type 2 one span, so two of those
        // items sit side by side.
        val layoutManager = GridLayoutManager(getCtx(), 2)
        requireView().findViewById<RecyclerView>(R.id.favoriteRecyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.favoriteRecyclerView)
            .addItemDecoration(
                GridSpacingItemDecoration(getCtx(), 8)
            )
        requireView().findViewById<RecyclerView>(R.id.favoriteRecyclerView).adapter = adapter
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // view type 2 takes half the row, every other type the full row
                return if (adapter.getItemViewType(position) == 2) 1 else 2
            }
        }
        // Returning false leaves the touch unconsumed, so scrolling and item touches still work
        // while the tooltip is dismissed.
        requireView().findViewById<RecyclerView>(R.id.favoriteRecyclerView).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                hideToolTip()
                return false
            }
        })

        // ItemTouchHelper handles item gestures through a callback that delegates to the adapter.
        val callback = ItemTouchHelperCallback(adapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.favoriteRecyclerView))
        // This runs last, after the views are wired, so the tooltip layout is already inflated
        // when it is made visible.
        showToolTip()
    }

    private fun logEvent() {
        // The my-favorite count is 0 or 1, depending on whether one is stored. The favorites count
        // is the size of the stored list.
        if (PlayerHistoryManager.getMyFavorite(getCtx()) == null) OverwatchEventTracker.logEventHomeMyFavoriteCount(getCtx(), 0) else OverwatchEventTracker.logEventHomeMyFavoriteCount(getCtx(), 1)
        OverwatchEventTracker.logEventHomeFavoriteCount(getCtx(), PlayerHistoryManager.getFavorites(getCtx()).size)
    }

    private fun showToolTip() {
        if (!PrefUtils.getPrefBoolean(getCtx(), "key_pref_overwatch_shown_tooltip")) {
            view?.findViewById<LinearLayout>(R.id.layoutTooltip)?.visibility = View.VISIBLE
        }
        // The flag is written right after the check, so the tooltip becomes visible only on a call
        // made while the flag is still unset.
        PrefUtils.putPref(getCtx(), "key_pref_overwatch_shown_tooltip", true)
    }

    override fun addMyPlayer(player: Profile?) {
        if (player != null) {
            // A null player is ignored. Otherwise the player is shown with its ad and also
            // persisted.
            adapter.addMyFavorite(profile = player, isAdLoad = true)
            PlayerHistoryManager.addMyFavorite(getCtx(), player)
        }
    }

    /**
     * Replaces the whole contents instead of appending, so each delivery is treated as the
     * complete list.
     */
    override fun addPlayers(list: List<Profile>) {
        favoriteList.clear()
        favoriteList.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutHelpInfo -> {
                HelpInfoActivity.openActivity(getCtx())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ow_home, container, false)
        // The root view also dismisses the tooltip. It returns false so child views still receive
        // the touch.
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                hideToolTip()
                return false
            }
        })
        return view
    }

    override fun onPause() {
        super.onPause()
        strMyFavorite = PlayerHistoryManager.getMyFavoriteString(getCtx())
        strFavorites = PlayerHistoryManager.getFavoriteString(getCtx())
    }

    override fun onResume() {
        super.onResume()

        // Fills the width placeholder in the shared user agent. Once it has been replaced the
        // placeholder is gone, so later resumes leave the string as it is.
        ApiConst.USER_AGENT = ApiConst.USER_AGENT.replace("{::width::}", BaseUtils.getDeviceWidthDpi(getCtx()).toString())
        val tmpMyFavorite = PlayerHistoryManager.getMyFavoriteString(getCtx())
        val tmpFavorites = PlayerHistoryManager.getFavoriteString(getCtx())
        if (strMyFavorite != tmpMyFavorite) presenter.callMyFavoritePlayer()
        // The grid is cleared before reloading so stale favorites are not shown while the new list
        // loads. The my-favorite entry is reloaded separately, only when its own string changed.
        if (strFavorites != tmpFavorites) {
            favoriteList.clear()
            adapter.notifyDataSetChanged()
            presenter.callFavoritePlayers()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Runs once per created view, recording the counts of stored favorites at that moment.
        logEvent()
    }

    /**
     * The nullable view makes a call that arrives after the view is destroyed do nothing.
     */
    override fun showRefreshView(isShow: Boolean) {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = isShow
    }

}
