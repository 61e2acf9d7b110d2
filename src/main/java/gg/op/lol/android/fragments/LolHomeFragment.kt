/*
 * Shows the home screen of favorite players in a two-column grid with a server picker. On view
 * creation it settles the stored domain, labels the server, wires the grid and logs favorite
 * counts. The presenter then loads data and calls back through addSummoners, addMyFavorite,
 * clearMyFavorite and showRefreshView. Picking a server from the popup stores the new domain,
 * empties the grid and refetches, and pull-to-refresh refetches too. Stored favorites are
 * snapshotted as strings in onPause and compared in onResume, so data is reloaded only when it
 * changed while the screen was away.
 */
package gg.op.lol.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import gg.op.base.adapter.decorations.GridSpacingItemDecoration
import gg.op.base.adapter.helper.ItemTouchHelperCallback
import gg.op.base.callback.IAdapterCallback
import gg.op.base.utils.BaseUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseFragment
import gg.op.common.adapters.recyclerview.TypeWindowPopupAdapter
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.HomeRecyclerAdapter
import gg.op.lol.android.fragments.presenters.LolHomeViewContract
import gg.op.lol.android.fragments.presenters.LolHomeViewPresenter
import gg.op.lol.android.http.ApiConst
import gg.op.lol.android.http.DataParser
import gg.op.lol.android.models.Summoner
import gg.op.lol.android.models.Type
import gg.op.lol.android.utils.LolEventTracker
import gg.op.lol.android.utils.LolServerUtils
import gg.op.lol.android.utils.PlayerHistoryManager

import kotlinx.android.synthetic.main.fragment_lol_home.*

class LolHomeFragment : BaseFragment(), LolHomeViewContract.View {

    // Lazy, so the presenter is built on first access rather than when the fragment is
    // constructed.
    private val presenter: LolHomeViewPresenter by lazy {
        LolHomeViewPresenter(getCtx(), this)
    }

    private val typeList: List<Type> by lazy {
        LolServerUtils.getTypeList(getCtx())
    }
    // Backing list handed to favoriteAdapter; addSummoners refills this same instance in place
    // instead of assigning a new list.
    private val favoriteList = arrayListOf<Summoner>()
    private val favoriteAdapter: HomeRecyclerAdapter by lazy {
        HomeRecyclerAdapter(getCtx(), favoriteList)
    }

    private val window: ListPopupWindow by lazy {
        ListPopupWindow(getCtx())
    }

    //cache string
    private var strMyFavorite: String = ""
    // Snapshots of the stored favorite strings taken in onPause; onResume compares the current
    // stored strings against them to detect changes.
    private var strFavorites: String = ""

    // Asks the presenter for both the favorites list and the user's own favorite; used by
    // pull-to-refresh and after a server switch.
    private fun callFavorites() {
        presenter.apply {
            callSummoners()
            callMySummoner()
        }
    }

    private fun initMyFavorite() {
        val myFavorite = PlayerHistoryManager.getMyFavorite(getCtx())

        // With no stored own favorite the adapter is left untouched.
        if (myFavorite != null) {
            favoriteAdapter.addMyFavorite(myFavorite, false)
        }
    }

    private fun initRecyclerView() {
        layoutServer.setOnClickListener(this)
        swipeRefreshLayout.setOnRefreshListener { callFavorites() }

        val manager = GridLayoutManager(getCtx(), 2)

        recyclerView.addItemDecoration(GridSpacingItemDecoration(getCtx(), 8))
        recyclerView.layoutManager = manager
        recyclerView.adapter = favoriteAdapter

        // view type 2 takes a single column, everything else spans the full row
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The position is resolved through the adapter on every layout pass, so spans follow
            // whatever view types the adapter reports after its data changes.
            override fun getSpanSize(position: Int): Int =
                    if (favoriteAdapter.getItemViewType(position) == 2) 1 else 2
        }

        // Drag and swipe handling is delegated to a callback built on the same adapter that backs
        // the grid.
        val callback = ItemTouchHelperCallback(favoriteAdapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerView)

        // Runs after the adapter is attached, so the own favorite read from local storage shows at
        // once.
        initMyFavorite()
    }

    private fun logEvent() {
        // Logs 1 when an own favorite is stored and 0 otherwise, then logs the number of stored
        // favorites.
        when {
            PlayerHistoryManager.getMyFavorite(getCtx()) == null ->
                LolEventTracker.logEventHomeMyFavoriteCount(getCtx(), 0)
            else -> LolEventTracker.logEventHomeMyFavoriteCount(getCtx(), 1)
        }

        LolEventTracker.logEventHomeFavoriteCount(getCtx(), PlayerHistoryManager.getFavorites(getCtx()).size)
    }

    private fun setServerText(type: Type?) {
        // The "www" key is labelled KR instead of its uppercased key; any other key, e.g. "na",
        // shows as "NA". A null type yields icon resource 0 and a null label.
        if (type?.key?.toLowerCase() == "www") {
            imgServer?.setImageResource(type.icon ?: 0)
            txtServer?.text = "KR"
        } else {
            imgServer?.setImageResource(type?.icon ?: 0)
            txtServer?.text = type?.key?.toUpperCase()
        }
    }

    private fun showListWPopupWindow(view: View?, adapter: BaseAdapter) {
        with(window) {
            // This guard keeps an open popup from being reconfigured; the lazily built window is
            // reused across clicks.
            if (!isShowing) {
                anchorView = view
                isModal = true
                width = resources.getDimensionPixelSize(R.dimen.dp_165)
                height = resources.getDimensionPixelSize(R.dimen.dp_315)
                verticalOffset = 10

                setAdapter(adapter)
                show()
            }
        }
    }

    override fun addMyFavorite(summoner: Summoner?) {
        // A null summoner is ignored; otherwise it is persisted before being added to the adapter.
        if (summoner != null) {
            PlayerHistoryManager.setMyFavorite(getCtx(), summoner)
            favoriteAdapter.addMyFavorite(summoner, true)
        }
    }

    override fun addSummoners(list: MutableList<Summoner>) {
        with(favoriteList) {
            clear()
            addAll(list)
        }
        // A full refresh is needed because the whole list content was replaced.
        favoriteAdapter.notifyDataSetChanged()
    }

    override fun clearMyFavorite() {
        // Clears the adapter's entry first, then removes the stored own favorite.
        favoriteAdapter.clearMyFavorite()
        PlayerHistoryManager.removeMyFavorite(getCtx())
    }

    override fun onClick(v: View?) {
        val id = v?.id

        when (id) {
            R.id.layoutServer -> {
                val adapter = TypeWindowPopupAdapter(getCtx(), typeList, object : IAdapterCallback {
                    override fun callback(pos: Int, url: String?) {
                        window.dismiss()
                        // pos comes from a popup adapter built over this same typeList, so it
                        // indexes that list directly.
                        setServerText(typeList[pos])

                        // The new domain is stored before the grid is cleared and favorites are
                        // refetched.
                        LolServerUtils.cacheDomain(getCtx(), url ?: "")

                        favoriteAdapter.clearAllList()
                        callFavorites()
                    }
                })

                showListWPopupWindow(v, adapter)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lol_home, container, false)
    }

    override fun onPause() {
        super.onPause()

        // These snapshots are what the next onResume compares against.
        strMyFavorite = PlayerHistoryManager.getMyFavoriteString(getCtx())
        strFavorites = PlayerHistoryManager.getFavoriteString(getCtx())
    }

    override fun onResume() {
        super.onResume()

        // Replaces the width placeholder with the device width; once it is replaced the
        // placeholder is gone, so later calls leave USER_AGENT unchanged.
        ApiConst.USER_AGENT = ApiConst.USER_AGENT.replace("{::width::}", BaseUtils.getDeviceWidthDpi(getCtx()).toString())

        val myFavorite = PlayerHistoryManager.getMyFavoriteString(getCtx())
        val favorites = PlayerHistoryManager.getFavoriteString(getCtx())

        // Refetches the own favorite only when its stored string changed while the fragment was
        // paused.
        if (strMyFavorite != myFavorite) {
            presenter.callMySummoner()
        }

        if (strFavorites != favorites) {
            // When favorites changed, they are parsed from the stored string and shown right away,
            // with a null parse giving an empty list; then the presenter is asked for fresh data.
            val summoners = DataParser.getSummoners(favorites)

            addSummoners(summoners?.toMutableList() ?: arrayListOf())

            presenter.callSummoners()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val domain = LolServerUtils.getDomain(getCtx())

        // A stored domain in this list is replaced with "na" and an alert is shown, before the
        // server label is resolved below.
        if (domain == "id" || domain == "ph" || domain == "sg" || domain == "th" || domain == "tw" || domain == "vn") {
            LolServerUtils.cacheDomain(getCtx(), "na")

            ViewUtils.showAlert(getCtx(), R.string.lol_garena_does_not_support_title, R.string.lol_garena_does_not_support)
        }

        // Picks the type whose uppercased key equals the value returned by setDefaultServer; if
        // none matches, null goes to setServerText.
        val type = typeList.find {
            it.key?.toUpperCase() == LolServerUtils.setDefaultServer(getCtx())
        }

        setServerText(type)

        // The grid is set up before logEvent reads the stored favorites.
        initRecyclerView()

        logEvent()
    }

    override fun showRefreshView(visible: Boolean) {
        // The synthetic view can be null outside the view's lifetime, in which case nothing
        // happens.
        swipeRefreshLayout?.isRefreshing = visible
    }
}
