/*
 * Shows a player's ranked stats by season, server and game mode, with a season popup, a row of
 * server filters and a tabbed pager of mode pages. openActivity passes the nickname, mode and
 * queue size through the ExtendedDataHolder singleton rather than through the intent. onCreate
 * reads them back, fills the season list from cached constants, picks the starting page and asks
 * the presenter to find the user. setUser, setupServers and setupViewPager implement the view
 * contract that the presenter is built with. The chosen season and server are kept in seasonKey
 * and serverKey, and both are sent to callRankedStatsGroups whenever either one changes.
 */
package gg.op.pubg.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import android.widget.FrameLayout
import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.callback.IAdapterCallback
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PrefUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.listener.OnTabSelectedListener
import gg.op.common.adapters.recyclerview.TypeWindowPopupAdapter
import gg.op.lol.android.R
import gg.op.lol.android.models.Type
import gg.op.pubg.android.activities.presenters.SeasonTierViewContract
import gg.op.pubg.android.activities.presenters.SeasonTierViewPresenter
import gg.op.pubg.android.adapters.recyclerview.FilterRecyclerAdapter
import gg.op.pubg.android.adapters.viewpager.SeasonTierPagerAdapter
import gg.op.pubg.android.enums.ModeType
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.models.common.CommonConstCode
import gg.op.pubg.android.models.common.Server
import gg.op.pubg.android.models.stat.UserRankedStatsGroup
import gg.op.pubg.android.models.user.User
import gg.op.pubg.android.utils.PubgEventTracker
import gg.op.pubg.android.utils.PubgUtils
import kotlinx.android.synthetic.main.activity_season_tier.*

class SeasonTierActivity : BaseActivity(), SeasonTierViewContract.View {

    // Stays null until the first setupViewPager finishes, so the page selection made while the
    // pager is first built is not logged as a mode change.
    private var eventTag: String? = null

    private var userNickname = ""
    // Pager page to open on. It is set from the mode and queue size at start and reset to 0 on a
    // season change, but swiping does not update it, so a server change reopens this page rather
    // than the one last viewed.
    private var position = 0

    private var user: User? = null
    // Key of the chosen season, sent with every stats request; it is empty when no seasons are
    // cached or the chosen entry has no key.
    private var seasonKey = ""
    // Server chosen in the filter row; null means setupServers preselects the server with the most
    // matches, and a season change sets it back to null.
    private var serverKey: String? = null

    companion object {
        /**
         * Extras go through the ExtendedDataHolder singleton, so onCreate must read them back with
         * these same three keys.
         */
        fun openActivity(context: Context, userNickname: String, mode: String, queueSize: Int) {
            val intent = Intent(context, SeasonTierActivity::class.java)
            ExtendedDataHolder.getInstance().putExtra("userNickname", userNickname)
            ExtendedDataHolder.getInstance().putExtra("mode", mode)
            ExtendedDataHolder.getInstance().putExtra("queueSize", queueSize)
            ActivityUtils.startActivity(context, intent)

            // Queue sizes 1, 2 and 4 name solo, duo and squad; any other size gives an empty name.
            var event = when (queueSize) {
                1 -> "solo"
                2 -> "duo"
                4 -> "squad"
                else -> ""
            }

            // For example, queue size 2 with mode "fpp" gives "duoF", while either competitive
            // mode replaces the name whatever the queue size.
            event = when (mode) {
                "fpp" -> "${event}F"
                ModeType.COMPETITIVE_FPP.mode -> "Competitive FPP"
                ModeType.COMPETITIVE_TPP.mode -> "Competitive TPP"
                else -> event
            }

            PubgEventTracker.logEventPlayerTierInfoVisit(context, event)
        }
    }

    // Needs the layout set and userNickname read first; onCreate calls it after both.
    private fun initViews() {
        findViewById<FrameLayout>(R.id.layoutClose).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layoutSeason).setOnClickListener(this)

        tabLayout.addOnTabSelectedListener(OnTabSelectedListener(tabLayout))

        // Seasons come from the cached constants preference; the last one (the latest, which the pages open on)
        // labels the default.
        // With none, the label is unchanged and the popup list stays empty.
        DataParser.getConsts(PrefUtils.getPrefString(ctx, "pubg_key_pref_consts"))?.seasons?.let {
            if (it.isNotEmpty()) {
                txtSeason.text = it.last().name
                seasonKey = it.last().key ?: ""
                it.forEach { typeList.add(Type(it.key, it.name)) }
            }
        }

        txtUserName.text = userNickname
    }

    private val presenter by lazy { SeasonTierViewPresenter(ctx, this) }

    private val window by lazy { ListPopupWindow(ctx) }

    // Season entries for the popup, filled once in initViews in cached order; the popup callback
    // looks up the picked row by its index here.
    private val typeList = mutableListOf<Type>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_season_tier)

        // Missing extras fall back to an empty nickname, an empty mode and queue size 0.
        userNickname = ExtendedDataHolder.getInstance().getExtra("userNickname") as String? ?: ""
        val mode = ExtendedDataHolder.getInstance().getExtra("mode") as String? ?: ""
        val queueSize = ExtendedDataHolder.getInstance().getExtra("queueSize") as Int? ?: 0

        initViews()
        // Must run before the pager is built, because setupViewPager opens the page stored here.
        setPosition(mode, queueSize)

        presenter.callFindUser(userNickname)
    }

    // A negative index from ModeType.getIndexBy falls back to the first page.
    private fun setPosition(mode: String, queueSize: Int) {
        position = ModeType.getIndexBy(queueSize, mode)
        if (position < 0) position = 0
    }

    private fun showListWPopupWindow(view: View?, adapter: BaseAdapter) {
        // Ignores taps while the popup is open, so no second adapter is swapped into the visible
        // list.
        if (window.isShowing) return

        window.apply {
            anchorView = view
            setModal(true)
            verticalOffset = 10
            setAdapter(adapter)
            show()
        }
    }

    // Clicks reach here because initViews registers the activity as the listener of both layouts.
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.layoutClose -> {
                ActivityUtils.finishActivity(ctx)
            }
            R.id.layoutSeason -> {
                showListWPopupWindow(v, TypeWindowPopupAdapter(ctx, typeList, object : IAdapterCallback {
                    override fun callback(position: Int, key: String?) {
                        // Clearing the server lets the next setupServers preselect the busiest
                        // server for the new season, and position 0 makes the rebuilt pager open
                        // on its first page. The outer name is needed because the callback's own
                        // position parameter shadows the field.
                        serverKey = null
                        this@SeasonTierActivity.position = 0
                        window.dismiss()
                        seasonKey = key ?: ""
                        txtSeason.text = typeList[position].name
                        // Until the user is found, only the label and keys change and no stats are
                        // requested.
                        user?.let {
                            presenter.callRankedStatsGroups(it, seasonKey, null)
                        }
                    }
                }))

                PubgEventTracker.logEventPlayerTierInfoClickSeason(ctx)
            }
        }
    }

    override fun setUser(user: User?) {
        this.user = user
    }

    // A null list hides the server row; an empty list still shows it, with every server disabled
    // and none preselected.
    override fun setupServers(servers: List<Server>?) {
        if (servers == null) {
            layoutServers.visibility = View.GONE
            return
        }

        layoutServers.visibility = View.VISIBLE

        // Starts from every server in the cached constants, all disabled and unselected, so
        // servers missing from the constants never appear even if the user has matches there.
        fun getList(): MutableList<CommonConstCode> {
            val list = mutableListOf<CommonConstCode>()

            PubgUtils.getConstServers(ctx)?.forEach {
                it.let {
                    list.add(CommonConstCode(it.key, it.name, false, false))
                }
            }

            return list
        }

        val commonList = getList()

        // Enables only the servers that have an entry for this user.
        servers.forEach { server ->
            commonList.firstOrNull { server.server == it.key }?.apply {
                isEnabled = true
            }
        }

        // For example, servers with 3 and 7 matches select the second; a null count counts as 0.
        if (serverKey == null) {
            // Preselect the server with the most matches
            val bestServer = servers.maxByOrNull { it.matches_count ?: 0 }
            commonList.firstOrNull { bestServer?.server == it.key }?.apply {
                isSelected = true
            }
        } else {
            // Keeps the user's earlier pick; if that key is not among the constants, nothing is
            // selected.
            commonList.firstOrNull { serverKey == it.key }?.apply {
                isSelected = true
            }
        }

        recyclerView.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = FilterRecyclerAdapter(ctx, commonList, null, object : IAdapterCallback {
            override fun callback(position: Int, key: String?) {
                user?.let {
                    // Marks only the tapped row as selected and records its key, then asks for
                    // that server's stats in the current season.
                    commonList.forEachIndexed { idx, data ->
                        serverKey = key
                        data.isSelected = idx == position
                        recyclerView.adapter?.notifyDataSetChanged()
                    }

                    presenter.callRankedStatsGroups(it, seasonKey, key)
                }
            }
        })
    }

    // Each call replaces the pager adapter and tabs with pages built from rankedStatsGroups, and
    // key is handed to the pager adapter unchanged.
    override fun setupViewPager(rankedStatsGroups: List<UserRankedStatsGroup>, key: String?) {
        viewPager.adapter = SeasonTierPagerAdapter(ctx, supportFragmentManager, rankedStatsGroups, key)
        tabLayout.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Page index to event name: 0 to 3 are the competitive modes, 4 to 6 solo/duo/squad,
            // 7 to 9 their F variants. Other indices log nothing.
            override fun onPageSelected(position: Int) {

                when(position) {
                    0 -> eventTag?.let {
                        PubgEventTracker.logEventPlayerTierInfoChangeGameMode(
                            ctx,
                            "Competitive TPP"
                        )
                    }
                    1 -> eventTag?.let {
                        PubgEventTracker.logEventPlayerTierInfoChangeGameMode(
                            ctx,
                            "Competitive FPP"
                        )
                    }
                    2 -> eventTag?.let { PubgEventTracker.logEventPlayerTierInfoChangeGameMode(ctx, "Competitive TPP") }
                    3 -> eventTag?.let { PubgEventTracker.logEventPlayerTierInfoChangeGameMode(ctx, "Competitive FPP") }
                    4 -> eventTag?.let { PubgEventTracker.logEventPlayerTierInfoChangeGameMode(ctx, "solo") }
                    5 -> eventTag?.let { PubgEventTracker.logEventPlayerTierInfoChangeGameMode(ctx, "duo") }
                    6 -> eventTag?.let { PubgEventTracker.logEventPlayerTierInfoChangeGameMode(ctx, "squad") }
                    7 -> eventTag?.let { PubgEventTracker.logEventPlayerTierInfoChangeGameMode(ctx, "soloF") }
                    8 -> eventTag?.let { PubgEventTracker.logEventPlayerTierInfoChangeGameMode(ctx, "duoF") }
                    9 -> eventTag?.let { PubgEventTracker.logEventPlayerTierInfoChangeGameMode(ctx, "squadF") }
                }
            }
        })
        // Keeps every page alive, so switching tabs does not recreate them.
        viewPager.offscreenPageLimit = viewPager.adapter?.count ?: 0
        // Jumps without animation to the stored mode page, or to page 0 after a season change.
        viewPager.setCurrentItem(position, false)
        eventTag = "SEND_EVENT"
    }
}
