/*
 * Hosts the main screen, which swaps a tab menu, a paged set of fragments and a toolbar between
 * three game types, with a side navigation drawer. The chosen game type is stored through
 * GameHistoryManager; each setup step reads it back and rebuilds the menu, pager adapter and
 * toolbar to match. Launch extras and widget intents are turned into a pending `action` string,
 * which is dispatched as tab clicks once the window has focus. Bus events posted by the drawer,
 * menu and fragments drive game switches, tab changes, drawer toggling and a tap-count snowfall
 * effect.
 */
package gg.op.common.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.squareup.otto.Subscribe
import gg.op.base.callback.ICallback
import gg.op.base.callback.event.ChangeTabItem
import gg.op.base.callback.event.ClickEventItem
import gg.op.base.callback.event.ClickGameMenu
import gg.op.base.callback.event.ClickTabMenu
import gg.op.base.callback.event.OpenNavigation
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.BaseUtils
import gg.op.base.utils.JwtUtils
import gg.op.base.utils.PrefUtils
import gg.op.base.view.BaseActivity
import gg.op.common.activities.presenters.MainViewContract
import gg.op.common.activities.presenters.MainViewPresenter
import gg.op.common.adapters.recyclerview.TabMenuRecyclerAdapter
import gg.op.common.dialogs.MenuDialog
import gg.op.common.enums.GameType
import gg.op.common.fragments.NavigationFragment
import gg.op.common.utils.AccountStatManager
import gg.op.common.utils.GameHistoryManager
import gg.op.common.utils.OPGGEventTracker
import gg.op.lol.android.R
import gg.op.lol.android.activities.ChampionDetailActivity
import gg.op.lol.android.activities.ChampionSearchActivity
import gg.op.lol.android.activities.MatchesActivity
import gg.op.lol.android.activities.UrfChampionActivity
import gg.op.lol.android.activities.UrfChampionDetailActivity
import gg.op.lol.android.adapters.viewpager.LolMainViewPagerAdapter
import gg.op.lol.android.enums.MenuType
import gg.op.lol.android.enums.SpecialModeType
import gg.op.lol.android.fragments.LolChampionAnalysisFragment
import gg.op.lol.android.fragments.LolCommunityFragment
import gg.op.lol.android.fragments.LolHomeFragment
import gg.op.lol.android.fragments.LolRankingWebViewFragment
import gg.op.lol.android.fragments.LolSpectateWebViewFragment
import gg.op.lol.android.http.ApiConst
import gg.op.lol.android.utils.ChampionManager
import gg.op.lol.android.utils.LolEventTracker
import gg.op.lol.android.utils.PlayerHistoryManager
import gg.op.lol.android.utils.WidgetManager
import gg.op.overwatch.android.adapters.viewpager.OverwatchMainViewPagerAdapter
import gg.op.overwatch.android.fragments.OverwatchCommunityFragment
import gg.op.overwatch.android.fragments.OverwatchHeroStatsFragment
import gg.op.overwatch.android.fragments.OverwatchHomeFragment
import gg.op.overwatch.android.fragments.OverwatchLeaderboardFragment
import gg.op.overwatch.android.utils.OverwatchEventTracker
import gg.op.pubg.android.adapters.viewpager.PubgMainViewPagerAdapter
import gg.op.pubg.android.fragments.PubgCommunityFragment
import gg.op.pubg.android.fragments.PubgFlightPathFragment
import gg.op.pubg.android.fragments.PubgHomeFragment
import gg.op.pubg.android.fragments.PubgLeaderboardFragment
import gg.op.pubg.android.fragments.PubgWeaponFragment
import gg.op.pubg.android.utils.PubgEventTracker
import kotlinx.android.synthetic.main.activity_main.*
import java.util.Locale

class MainActivity : BaseActivity(), MainViewContract.View {

    /**
     * Lazy, so the presenter is only built on first use, after onCreate has started.
     */
    private val presenter: MainViewPresenter by lazy {
        MainViewPresenter(this)
    }

    private val menuList: MutableList<Int> = mutableListOf()
    /**
     * The adapter is handed the same `menuList` instance that addMenuList refills, so changes to
     * that list reach the adapter after a notify call.
     */
    private val menuAdapter: TabMenuRecyclerAdapter by lazy {
        TabMenuRecyclerAdapter(this.ctx, menuList)
    }

    /**
     * Pending deep link or widget command. It is read from the launch intent, consumed by
     * setAction and the tab handler, and set to null once it has been acted on.
     */
    private var action: String? = null

    private var notificationTitle: String? = null

    private val vibrator: Vibrator by lazy { getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

    /**
     * Counts taps handled by the ClickEventItem handler. stopSnowfallEvent resets it to 0.
     */
    private var eventClickCount = 0

    /**
     * Non-null only during the exit window after the first back press. finishActivity uses this to
     * tell the first press from the second.
     */
    private var exitNoticeToast: Toast? = null

    private val handler = Handler()
    /**
     * Checks every 100 ms until the window has focus, then runs setAction once. The tab and game
     * handlers ignore events while the window lacks focus, so dispatching earlier would drop the
     * action.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            if (hasWindowFocus()) {
                setAction()
            } else {
                handler.postDelayed(this, 100)
            }
        }
    }

    companion object {
        /**
         * Process-wide flag that stays true while at least one MainActivity instance has been
         * created and not yet destroyed.
         */
        var isAppRunning = false

        /**
         * Incremented in every onCreate, even when the instance finishes at once because it is not
         * the task root, and decremented in every onDestroy. With two live instances it goes 2 → 1
         * on the first destroy, and isAppRunning stays true until it reaches 0.
         */
        private var runningCount = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // initViews runs before setWidgetActionEvent, so a widget intent's action overwrites any
        // "action" extra and rebuilds the menu and pager a second time.
        initViews()

        setWidgetActionEvent()

        AccountStatManager.hasAccountLogIn = JwtUtils.isLogin(ctx)

        isAppRunning = true
        runningCount++

        if(!isTaskRoot) { finish() }
    }

    /**
     * Removing the focus-polling runnable keeps it from reposting itself against a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(runnable)
        if (--runningCount == 0) isAppRunning = false
    }

    /**
     * Every result refreshes the drawer's login state. Request code 4096 is the one the
     * ClickGameMenu handler uses to start ConstActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        (supportFragmentManager.findFragmentById(R.id.fragmentNavigation) as NavigationFragment).checkLoginStatus()

        when (requestCode) {
            4096 -> {
                // The game switch handler only updates the toolbar. The pager adapter for the
                // newly stored game type is built here, when ConstActivity returns.
                setupViewPagerAdapter(GameHistoryManager.getGameType(ctx))
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnNavigation -> {
                openDrawer()

                OPGGEventTracker.logEventGameTypeVisit(ctx)
            }
        }
    }

    /**
     * Back first closes an open drawer. Otherwise it goes through the two-press exit in
     * finishActivity.
     */
    override fun onBackPressed() {
        if (layoutDrawer.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
        } else {
            finishActivity()
        }
    }


    //region View Listener
    private fun initViews() {
        // The action must be read before changeGame, which chooses the stored game type from it.
        // That type must be stored before initGameViewPager reads it.
        action = intent.getStringExtra("action")
        notificationTitle = intent.getStringExtra("title")

        changeGame()

        stopSnowfallEvent()

        btnNavigation.setOnClickListener(this)

        initNavigationDrawer()

        initViewPager()

        initMenuRecyclerView()

        // Passing true builds the pager adapter now. Handler-driven calls pass false.
        initGameViewPager(true)

        handler.postDelayed(runnable, 100)
    }

    /**
     * The first press shows a toast and arms the exit. A second press within 1500 ms, while the
     * toast field is still set, cancels it and finishes. A press after the timer has cleared the
     * field starts over.
     */
    private fun finishActivity() {
        if (null == exitNoticeToast) {
            showExitNoticeToast()
        } else {
            removeExitNoticeToast()
            finish()
        }
    }

    private fun initViewPager() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // NOP
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // NOP
            }

            // Logs a screen visit keyed on the type of fragment that the adapter's getItem returns
            // for the page. Types not listed here log nothing.
            override fun onPageSelected(position: Int) {
                val adapter = viewPager?.adapter as FragmentStatePagerAdapter
                val fragment = adapter.getItem(position)

                when (fragment) {
                    is LolHomeFragment -> {
                        LolEventTracker.logEventHomeVisit(getCtx())
                    }
                    is LolCommunityFragment -> {
                        LolEventTracker.logEventCommunityVisit(getCtx())
                    }
                    is LolChampionAnalysisFragment -> {
                        LolEventTracker.logEventChampVisit(getCtx())
                    }
                    is LolRankingWebViewFragment -> {
                        LolEventTracker.logEventRankingVisit(getCtx())
                    }
                    is LolSpectateWebViewFragment -> {
                        LolEventTracker.logEventSpectatingVisit(getCtx())
                    }
                    is PubgHomeFragment -> {
                        PubgEventTracker.logEventHomeVisit(getCtx())
                    }
                    is PubgCommunityFragment -> {
                        PubgEventTracker.logEventCommunityVisit(getCtx())
                    }
                    is PubgWeaponFragment -> {
                        PubgEventTracker.logEventWeaponsVisit(getCtx())
                    }
                    is PubgFlightPathFragment -> {
                        PubgEventTracker.logEventPlaneVisit(getCtx())
                    }
                    is PubgLeaderboardFragment -> {
                        PubgEventTracker.logEventLeaderboardVisit(getCtx())
                    }
                    is OverwatchHomeFragment -> {
                        OverwatchEventTracker.logEventHomeVisit(getCtx())
                    }
                    is OverwatchLeaderboardFragment -> {
                        OverwatchEventTracker.logEventLeaderboardVisit(getCtx())
                    }
                    is OverwatchHeroStatsFragment -> {
                        OverwatchEventTracker.logEventHeroAnalysisVisit(getCtx())
                    }
                }
            }
        })
    }

    private fun initNavigationDrawer() {
        layoutDrawer.setDrawerShadow(R.drawable.drawable_transparent, GravityCompat.START)
        layoutDrawer.setScrimColor(ContextCompat.getColor(getCtx(), android.R.color.transparent))
        // As the drawer slides, the drawer width and the 0..1 slide fraction go to the presenter.
        // moveTransitionX is the view callback that applies a translation to layoutContent.
        layoutDrawer.addDrawerListener(object : ActionBarDrawerToggle(this, layoutDrawer, 0, 1) {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)

                val offsetX = drawerView.width
                presenter.calcDrawerTransitionX(offsetX, slideOffset)
            }
        })
    }

    override fun moveTransitionX(translationX: Float) {
        layoutContent.translationX = translationX
    }

    override fun openDrawer() {
        layoutDrawer.openDrawer(GravityCompat.START, true)
    }

    override fun closeDrawer() {
        layoutDrawer.closeDrawer(GravityCompat.START, true)
    }

    /**
     * Replaces the contents of the list the adapter shares and resets its selection. Because the
     * grid's span count equals the item count, every item sits in one row; five items give five
     * columns.
     */
    override fun addMenuList(list: List<Int>) {
        menuList.clear()
        menuList.addAll(list)

        menuAdapter.initSelectedIndex()
        menuAdapter.notifyDataSetChanged()

        menuRecyclerView.layoutManager = GridLayoutManager(ctx, list.size)
    }

    /**
     * The branches are checked in order and the first match wins. Except for the promo case, the
     * action is left set here, because the ClickTabMenu handler reads it and clears it. If the
     * window has no focus yet, that handler returns at once and the action survives for the
     * focus-polling runnable to dispatch again.
     */
    private fun setAction() {
        when {
            // The custom-scheme prefix is matched case-insensitively and the https prefix
            // case-sensitively. Both end up as an https URL that the community tab loads through
            // loadActionUrl.
            action != null && action!!.startsWith("opgg://forum.example", true) || action != null && action!!.startsWith("https://forum.example/") -> {
                action = action!!.replace("opgg://", "https://")

                val title = getString(R.string.community)
                onReceiveBusEvent(ClickTabMenu(1, title))
            }
            action != null && action!!.startsWith("opgg://promo.example", true) -> {
                action = action!!.replace("opgg://", "https://")
                // The promo link opens in a standalone web viewer titled with the notification
                // title, and is cleared here because no tab handler consumes it.
                if (action != null) WebViewerActivity.openActivity(getCtx(), this@MainActivity.notificationTitle, action!!)
                action = null
            }
            action != null && action!!.startsWith("opgg://lol/champions", true) -> {
                // The champion tab is index 2 under a Korean locale and 1 otherwise. The shown
                // indices assume the Korean menu has one extra item before it.
                val menuIndex = if (BaseUtils.isKorean()) 2 else 1
                val title = getString(R.string.lol_tab_menu_champion_full)
                onReceiveBusEvent(ClickTabMenu(menuIndex, title))
            }
            action != null && action!!.startsWith("opgg://lol/urf", true) -> {
                val menuIndex = if (BaseUtils.isKorean()) 2 else 1
                val title = getString(R.string.lol_tab_menu_champion_full)
                onReceiveBusEvent(ClickTabMenu(menuIndex, title))
            }
            action != null && action!!.startsWith("opgg://lol/aram", true) -> {
                val menuIndex = if (BaseUtils.isKorean()) 2 else 1
                val title = getString(R.string.lol_tab_menu_champion_full)
                onReceiveBusEvent(ClickTabMenu(menuIndex, title))

                // The aram link selects the champion tab, where no champion or urf parsing matches
                // it, so the tab handler clears it. The mode screen is opened here instead.
                UrfChampionActivity.openActivity(getCtx(), SpecialModeType.ARAM)
            }
            this@MainActivity.action == "WIDGET_GO_RANKING_ACTION" -> {
                // The leaderboard tab is likewise shifted by one: 3 under a Korean locale, 2
                // otherwise.
                val menuIndex = if (BaseUtils.isKorean()) 3 else 2
                val title = getString(R.string.lol_tab_menu_leaderboard)
                onReceiveBusEvent(ClickTabMenu(menuIndex, title))
            }
        }
    }

    /**
     * Widget intents always target the LoL screens. The stored game type is forced to LoL, then
     * the menu and game pager setup runs a second time so the toolbar, menu and pager are rebuilt
     * for it before the widget's action is dispatched.
     */
    private fun setWidgetActionEvent() {
        if (!WidgetManager.isWidgetActionEvent(intent.action)) {
            return
        }

        // The KDoc above covers why LOL is forced. Writing only when the stored type differs skips
        // a redundant store.
        if (GameHistoryManager.getGameType(this) != GameType.LOL.code) {
            GameHistoryManager.putGameType(this, GameType.LOL.code)
        }

        initMenuRecyclerView()
        initGameViewPager(true)

        when (intent.action) {
            "WIDGET_COMMUNITY_WIDGET_ACTION" -> {
                // Carries the community URL from the widget extra into setAction's forum branch. A
                // URL with neither forum prefix matches no branch and leaves the action
                // unconsumed.
                action = intent.getStringExtra("WIDGET_COMMUNITY_WIDGET_URL")
                setAction()

                LolEventTracker.logEventClickWidget(this, "community")
            }
            "WIDGET_GO_COMMUNITY_ACTION" -> {
                action = "https://forum.example/s/lol"
                setAction()

                LolEventTracker.logEventClickWidget(this, "community")
            }
            "WIDGET_GO_RANKING_ACTION" -> {
                action = "WIDGET_GO_RANKING_ACTION"
                setAction()

                LolEventTracker.logEventClickWidget(this, "ranking")
            }
            "WIDGET_SEARCH_WIDGET_ACTION" -> {
                SearchActivity.openActivity(this)

                LolEventTracker.logEventClickWidget(this, "search")
            }
            "WIDGET_GO_CHAMPION_ACTION" -> {
                action = "opgg://lol/champions"
                setAction()

                // Without a champion key only the tab switch happens. A missing position extra is
                // passed through as null.
                val championKey = intent.getStringExtra("KEY_CHAMPION_KEY")
                val championPosition = intent.getStringExtra("KEY_CHAMPION_POSITION")
                if (championKey != null) {
                    ChampionDetailActivity.openActivity(this, championKey, "widget", championPosition)
                }

                LolEventTracker.logEventClickWidget(this, "champion")
            }
            "WIDGET_SHOW_SUMMONER_ACTION" -> {
                val myFavorite = PlayerHistoryManager.getMyFavorite(this)
                val summonerName = myFavorite?.name

                // A null or blank favourite name opens registration. Otherwise the stored name
                // opens that player's match list, and each case logs a different label.
                if (summonerName.isNullOrBlank()) {
                    MyPlayerActivity.openActivity(this)

                    LolEventTracker.logEventClickWidget(this, "register")
                } else {
                    MatchesActivity.openActivity(this, summonerName, "widget")

                    LolEventTracker.logEventClickWidget(this, "summoner")
                }
            }
            "WIDGET_SEARCH_CHAMPION_ACTION" -> {
                action = "opgg://lol/champions"
                setAction()

                // The champion tab is selected first, so the search screen opens on top of it with
                // an empty starting list.
                ChampionSearchActivity.openActivity(this, emptyList())

                LolEventTracker.logEventClickWidget(this, "championSearch")
            }
        }
    }

    private fun initMenuRecyclerView() {
        // The local `menuList` shadows the field. It only sizes the grid here; the adapter shows
        // the field's list.
        val gameType = GameHistoryManager.getGameType(getCtx())
        val menuList = presenter.getDefaultMenuList(gameType)

        menuRecyclerView.layoutManager = GridLayoutManager(ctx, menuList.size)
        menuRecyclerView.adapter = menuAdapter

        menuAdapter.notifyDataSetChanged()
    }

    /**
     * Normalises the stored game type: any value other than PUBG or OVERWATCH, an unset one
     * included, is written back as LOL. With isInit false only the toolbar title changes and the
     * current pager adapter stays.
     */
    private fun initGameViewPager(isInit: Boolean) {
        viewPager.setScrollEnabled(false)

        layoutToolbar.visibility = View.VISIBLE

        val gameType = GameHistoryManager.getGameType(getCtx())

        if (gameType == GameType.PUBG.code) {

            GameHistoryManager.putGameType(getCtx(), GameType.PUBG.code)
            setupToolBar(R.string.game_pubg_full_name)
            if (isInit) {
                setupViewPagerAdapter(GameType.PUBG.code)
            }

        } else if (gameType == GameType.OVERWATCH.code) {

            GameHistoryManager.putGameType(getCtx(), GameType.OVERWATCH.code)
            setupToolBar(R.string.game_overwatch_full_name)
            if (isInit) {
                setupViewPagerAdapter(GameType.OVERWATCH.code)
            }

        } else {

            GameHistoryManager.putGameType(getCtx(), GameType.LOL.code)
            setupToolBar(R.string.game_lol_full_name)
            if (isInit) {
                setupViewPagerAdapter(GameType.LOL.code)
            }
        }
    }

    /**
     * A code matching no branch leaves the adapter as it was. Only the LOL and PUBG branches log a
     * home visit here.
     */
    private fun setupViewPagerAdapter(gameType: Int) {
        if (gameType == GameType.LOL.code) {

            LolEventTracker.logEventHomeVisit(getCtx())

            viewPager.adapter = LolMainViewPagerAdapter(supportFragmentManager)

        } else if (gameType == GameType.PUBG.code) {

            PubgEventTracker.logEventHomeVisit(getCtx())

            viewPager.adapter = PubgMainViewPagerAdapter(supportFragmentManager)

        } else if (gameType == GameType.OVERWATCH.code) {

            viewPager.adapter = OverwatchMainViewPagerAdapter(supportFragmentManager)

        }

        // Keeping all pages off-screen means no page fragment is destroyed while switching tabs.
        // With no adapter the limit becomes 0.
        viewPager.offscreenPageLimit = viewPager.adapter?.count ?: 0
    }

    private fun changeGame() {
        if (action != null && action!!.startsWith("opgg://forum.example/s/lol", true)) {
            GameHistoryManager.putGameType(getCtx(), GameType.LOL.code)
        } else if (action != null && action!!.startsWith("opgg://forum.example/s/pubg", true)) {
            GameHistoryManager.putGameType(getCtx(), GameType.PUBG.code)
        } else if (action != null && action!!.startsWith("opgg://lol/", true)) {
            GameHistoryManager.putGameType(getCtx(), GameType.LOL.code)
        } else if (action != null && action!!.startsWith("opgg://pubg/", true)) {
            GameHistoryManager.putGameType(getCtx(), GameType.PUBG.code)
        }

    }

    private fun clickedCommunityMenu() {
        // Clears the stored community flag, then redraws the menu so its items rebind after the
        // change.
        PrefUtils.putPref(getCtx(), "opgg_new_community_alarm", false)
        menuAdapter.notifyDataSetChanged()
    }

    private fun showExitNoticeToast() {
        val toastDurationMillis = 1500
        exitNoticeToast = Toast.makeText(getCtx(), getString(R.string.message_main_exit_notice), Toast.LENGTH_SHORT)
        exitNoticeToast?.show()

        // Clears the toast field after 1500 ms, which ends the window for the exit press.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                removeExitNoticeToast()
            }
        }, toastDurationMillis.toLong())
    }

    private fun removeExitNoticeToast() {
        if (null != exitNoticeToast) {
            exitNoticeToast!!.cancel()
            exitNoticeToast = null
        }
    }

    /**
     * The colour argument is ignored; the title goes to the string overload with its other
     * parameters at their defaults.
     */
    override fun setupToolBar(titleResId: Int, backgroundColorResId: Int?) {
        val title = this@MainActivity.getString(titleResId)
        setupToolBar(title)
    }

    override fun setupToolBar(title: String, backgroundColorResId: Int?, titleGravity: Int?) {
        txtTitle.text = title
        // A null gravity centres the title, and a null colour makes the toolbar transparent.
        txtTitle.gravity = titleGravity ?: Gravity.CENTER

        if (backgroundColorResId != null) {
            layoutToolbar.setBackgroundColor(ContextCompat.getColor(getCtx(), backgroundColorResId))
        } else {
            layoutToolbar.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Ignored while the window lacks focus. Positions 0, 1 and 2 store LOL, PUBG and OVERWATCH;
     * any other position keeps the stored type but still runs the rest.
     */
    @Subscribe
    fun onReceiveBusEvent(event: ClickGameMenu) {
        if (!hasWindowFocus()) {
            return
        }

        closeDrawer()

        stopSnowfallEvent()

        when (event.position) {
            0 -> {
                GameHistoryManager.putGameType(getCtx(), GameType.LOL.code)
            }
            1 -> {
                GameHistoryManager.putGameType(getCtx(), GameType.PUBG.code)
            }
            2 -> {
                GameHistoryManager.putGameType(getCtx(), GameType.OVERWATCH.code)
            }
        }

        OPGGEventTracker.logEventGameTypeChangeGames(getCtx())

        // With false only the toolbar changes. The new pager adapter is set up in onActivityResult
        // once the ConstActivity started below returns with code 4096.
        initGameViewPager(false)

        val gameType = GameHistoryManager.getGameType(getCtx())
        presenter.getDefaultMenuList(gameType)

        // Starts ConstActivity 150 ms later, after the drawer has begun closing.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                ActivityUtils.startActivityForResult(ctx, 4096, ConstActivity::class.java)
            }
        }, 150)
    }

    /**
     * The position indexes both menuList and the pager's pages, so the menu order must match the
     * adapter's page order. It must be a valid index into menuList. Tapping position 0 keeps the
     * snowfall running; any other position stops it.
     */
    @Subscribe
    fun onReceiveBusEvent(clickTabMenu: ClickTabMenu) {
        if (!hasWindowFocus()) {
            return
        }

        menuAdapter.setSelectIndex(clickTabMenu.position)
        menuAdapter.notifyDataSetChanged()

        layoutToolbar.visibility = View.VISIBLE

        val menuCode = menuList[clickTabMenu.position]

        if (clickTabMenu.position != 0) {
            stopSnowfallEvent()
        }

        // Each community branch works the same way for its game, but only when the fragment is
        // attached. It loads the forum's popular list and installs a callback that toggles the
        // drawer. It hides the toolbar, loads any pending action URL over the list, then clears
        // the action.
        if (menuCode == MenuType.COMMUNITY.code) {
            val adapter = viewPager?.adapter as FragmentStatePagerAdapter
            val fragment = adapter.getItem(clickTabMenu.position) as LolCommunityFragment
            val url = String.format("%s/s/lol/all?sort=popular", "https://forum.example")
            if(fragment.isAdded) {
                fragment.loadUrl(url)
                fragment.setCallback(object : ICallback {
                    override fun callback() {
                        onReceiveBusEvent(OpenNavigation())
                    }
                })
                layoutToolbar.visibility = View.GONE

                if (action != null) {
                    fragment.loadActionUrl(action!!)
                    action = null
                }
            }

            // Runs even when the fragment is not attached, so the flag is cleared on every
            // community tap.
            clickedCommunityMenu()
        } else if (menuCode == gg.op.pubg.android.enums.MenuType.COMMUNITY.code) {
            val adapter = viewPager?.adapter as FragmentStatePagerAdapter
            val fragment = adapter.getItem(clickTabMenu.position) as PubgCommunityFragment
            val url = String.format("%s/s/pubg/all?sort=popular", "https://forum.example")
            if(fragment.isAdded) {
                fragment.loadUrl(url)
                fragment.setCallback(object : ICallback {
                    override fun callback() {
                        onReceiveBusEvent(OpenNavigation())
                    }
                })
                layoutToolbar.visibility = View.GONE

                if (action != null) {
                    fragment.loadActionUrl(action!!)
                    action = null
                }
            }

            clickedCommunityMenu()
        } else if (menuCode == gg.op.overwatch.android.enums.MenuType.COMMUNITY.code) {
            val adapter = viewPager?.adapter as FragmentStatePagerAdapter
            val fragment = adapter.getItem(clickTabMenu.position) as OverwatchCommunityFragment
            val url = String.format("%s/s/ow/all?sort=popular", "https://forum.example")
            if(fragment.isAdded) {
                fragment.loadUrl(url)
                fragment.setCallback(object : ICallback {
                    override fun callback() {
                        onReceiveBusEvent(OpenNavigation())
                    }
                })
                layoutToolbar.visibility = View.GONE

                if (action != null) {
                    fragment.loadActionUrl(action!!)
                    action = null
                }
            }

            clickedCommunityMenu()
        } else if (menuCode == MenuType.LEADERBOARD.code) {
            val adapter = viewPager?.adapter as FragmentStatePagerAdapter
            val fragment = adapter.getItem(clickTabMenu.position) as LolRankingWebViewFragment
            if(fragment.isAdded) {
                // The ranking and spectate pages are built from the base URL that ApiConst returns
                // for this context, and are only loaded when attached.
                fragment.loadUrl(ApiConst.getBaseUrl(ctx) + "/ranking/")
            }
        } else if (menuCode == MenuType.SPECTATE.code) {
            val adapter = viewPager?.adapter as FragmentStatePagerAdapter
            val fragment = adapter.getItem(clickTabMenu.position) as LolSpectateWebViewFragment
            if(fragment.isAdded) {
                fragment.loadUrl(ApiConst.getBaseUrl(ctx) + "/spectate/pro/")
            }
        } else if (menuCode == MenuType.CHAMPION.code) {
            if (action?.startsWith("opgg://lol/champions/", true) == true) {
                val uri = Uri.parse(action)
                val deeplinkPaths = uri.pathSegments
                if (deeplinkPaths.size >= 2) {
                    val championEnName = deeplinkPaths[1].trim()
                    val positionCode = if (deeplinkPaths.size == 3) {
                        deeplinkPaths[2].uppercase(Locale.getDefault())
                    } else {
                        ""
                    }
                    // An unknown name leaves the action set, so the app stays on the champion
                    // list.
                    if (ChampionManager.isExist(championEnName)) {
                        action = null
                        ChampionDetailActivity.openActivity(getCtx(), championEnName, "championList", positionCode)
                    }
                }
            }

            if (action?.startsWith("opgg://lol/urf", true) == true) {
                val uri = Uri.parse(action)
                val deeplinkPaths = uri.pathSegments
                if (deeplinkPaths.size >= 2) {
                    val championEnName = deeplinkPaths[1].trim()
                    if (ChampionManager.isExist(championEnName)) {
                        action = null
                        UrfChampionDetailActivity.openActivity(getCtx(), championEnName, "championList")
                    }
                } else {
                    UrfChampionActivity.openActivity(getCtx())
                }

            }

            // Any champion-tab action is dropped here, whether or not it matched, so it cannot
            // fire twice.
            action = null
        } else if (menuCode == MenuType.SETTING.code || menuCode == gg.op.pubg.android.enums.MenuType.SETTING.code || menuCode == gg.op.overwatch.android.enums.MenuType.SETTING.code) {
            // The settings item opens a dialog and returns before the toolbar and page change, so
            // the current page stays. The menu selection above has already moved.
            MenuDialog(getCtx()).show()

            return
        }

        if (menuCode == MenuType.SEARCH.code || menuCode == gg.op.pubg.android.enums.MenuType.SEARCH.code || menuCode == gg.op.overwatch.android.enums.MenuType.SEARCH.code) {
            setupToolBar(clickTabMenu.title)
        } else {
            // Tabs other than search get a white toolbar with a centred title. Search gets the
            // transparent default.
            setupToolBar(clickTabMenu.title, R.color.White, Gravity.CENTER)
        }

        viewPager.setCurrentItem(clickTabMenu.position, false)
    }

    @Subscribe
    fun onReceiveBusEvent(event: ClickEventItem) {
        if (BaseUtils.isKorean()) {
            if (eventClickCount <= 19) {
                eventClickCount++
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(50)
                }
                // Deprecated in API 26

                if (isEvent() && eventClickCount == 19) {
                    startSnowfallEvent()
                }
            }
        }

    }

    @Subscribe
    fun onReceiveBusEvent(event: ChangeTabItem) {
        menuAdapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onReceiveBusEvent(event: OpenNavigation) {
        // Toggles the drawer on the UI thread, whichever thread posts the event. The community
        // fragments' callback posts it.
        runOnUiThread {
            if (layoutDrawer.isDrawerOpen(GravityCompat.START)) {
                closeDrawer()
            } else {
                openDrawer()
            }
        }
    }


    private fun isEvent(): Boolean {
        // Reads the stored event switch that gates the snowfall.
        return PrefUtils.getPrefBoolean(getCtx(), "opgg_key_is_event")
    }

    private fun startSnowfallEvent() {
        viewSnowfall.restartFalling()
        viewSnowfall.visibility = View.VISIBLE
    }

    /**
     * Hides the effect and resets the tap count, so a later snowfall needs the taps again. It runs
     * at startup, on game switches and on taps at any tab but position 0.
     */
    private fun stopSnowfallEvent() {
        viewSnowfall.stopFalling()
        viewSnowfall.visibility = View.GONE
        eventClickCount = 0
    }

    //endregion
}
