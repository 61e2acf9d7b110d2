/*
 * Shows a player's profile header, ranked stats per game mode and a paged list of recent matches,
 * with a filter by mode, a renew action and a bookmark toggle. onCreate reads the nickname extra
 * and asks the presenter to find the user. The presenter then drives the screen through the View
 * contract methods such as addHeaderInfo, addRankedStatsGroup, addList, clearList and
 * donePagingLoading. The fields user, gameMode and matchList are shared by the scroll-paging
 * callback, the mode popup and the renew button to build each match request. Paging needs user to
 * be set by addHeaderInfo first, and renew or a mode choice before then sends an empty id.
 */
package gg.op.pubg.android.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.BaseAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.otto.Subscribe
import gg.op.base.callback.IAdapterCallback
import gg.op.base.callback.ICallback
import gg.op.base.callback.event.ClickRankStatsGroupItem
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.Paging
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.PrefUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.listener.OnOffsetChangedListener
import gg.op.common.adapters.recyclerview.TypeWindowPopupAdapter
import gg.op.lol.android.R
import gg.op.lol.android.models.Type
import gg.op.pubg.android.activities.presenters.MatchesViewContract
import gg.op.pubg.android.activities.presenters.MatchesViewPresenter
import gg.op.pubg.android.adapters.recyclerview.GameRankRecyclerAdapter
import gg.op.pubg.android.adapters.recyclerview.RecentMatchRecyclerAdapter
import gg.op.pubg.android.enums.ModeType
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.models.common.GameMode
import gg.op.pubg.android.models.common.PubgConsts
import gg.op.pubg.android.models.match.UserMatch
import gg.op.pubg.android.models.stat.UserRankedStatsGroup
import gg.op.pubg.android.models.user.Favorite
import gg.op.pubg.android.models.user.User
import gg.op.pubg.android.utils.PlayerHistoryManager
import gg.op.pubg.android.utils.PubgEventTracker
import gg.op.pubg.android.utils.PubgUtils
import kotlinx.android.synthetic.main.activity_matches_pubg.*

class MatchesActivity : BaseActivity(), MatchesViewContract.View {
    // Set only in addHeaderInfo. While it is null the paging callback does nothing and the
    // favorite button has no effect.
    private var user: User? = null
    // Created on first use, which is the callFindUser call in onCreate.
    private val presenter: MatchesViewPresenter by lazy { MatchesViewPresenter(ctx, this) }

    // Shared by the scroll listener built in initRecyclerView and by donePagingLoading, which the
    // presenter calls when a page request ends.
    private val paging = Paging()
    // Backing list handed to the match adapter. addList appends to it, clearList empties it, and
    // the last element's offset is the cursor for the next page.
    private val matchList = ArrayList<UserMatch>()
    private val adapter by lazy { RecentMatchRecyclerAdapter(ctx, matchList) }
    private val modeAdapter by lazy { GameRankRecyclerAdapter(ctx) }
    // Entries for the mode popup. Index 0 is the "total" label and the rest come from
    // R.array.pubg_game_mode in order, so a popup position is one more than its mode index.
    private val modeList = ArrayList<Type>()
    // Filled in initViews with key/name pairs of the servers found in the cached consts.
    private val typeList = ArrayList<Type>()

    // Replaced as a whole by addRankedStatsGroup and saved into the Favorite when the player is
    // bookmarked.
    private val userRankedStatsGroups = ArrayList<UserRankedStatsGroup>()

    private var userNickname: String = ""
    // Key of the most-played server in the user's last season. It is set in addHeaderInfo and
    // stored with a new favorite.
    private var server: String = ""
    // A default GameMode() stands for the "total" filter. Renew resets it, the popup replaces it,
    // and each paging request sends it.
    private var gameMode: GameMode = GameMode()

    companion object {
        // Only the nickname is passed to the new screen. The referral is used just for the visit
        // event.
        fun openActivity(context: Context, userNickname: String, referral: String) {
            val intent = Intent(context, MatchesActivity::class.java)
            intent.putExtra("userNickname", userNickname)
            ActivityUtils.startActivity(context, intent)
            PubgEventTracker.logEventPlayerVisit(context, referral)
        }
    }

    private val popupWindow by lazy { ListPopupWindow(ctx) }

    @Subscribe
    fun onClickItem(event: ClickRankStatsGroupItem) {
        // Clicks on rank groups are ignored unless this window has focus, for example while the
        // mode popup or a dialog is open.
        if (hasWindowFocus()) {
            event.userRankedStatsGroup?.let {
                // A missing queue_size is sent as 0 and a missing mode as an empty string.
                SeasonTierActivity.openActivity(ctx, userNickname, it.mode.orEmpty(), it.queue_size ?: 0)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matches_pubg)
        // A missing extra gives an empty nickname, which is still sent to callFindUser.
        userNickname = intent.getStringExtra("userNickname").orEmpty()
        initViews()
        showRefreshLoading(true)
        presenter.callFindUser(userNickname)
    }

    // Maps a popup position to a request mode. The -1 offset accounts for the "total" entry at
    // index 0, so position 1 asks ModeType for its first mode. When no ModeType is returned, the
    // default GameMode() is used. The queue size is sent as a string and the third field is always
    // "official".
    private fun getGameMode(position: Int): GameMode {
        val tempType = ModeType.getBy( index = position, offset = -1)
        return tempType?.let {
            GameMode(
                it.queueSize.toString(),
                it.mode,
                "official"
            )
        } ?: GameMode()
    }

    private fun initRecyclerView() {
        // horizontal list of game modes
        val direction = LinearLayoutManager(ctx).apply {
            setOrientation(LinearLayoutManager.HORIZONTAL)
        }
        modeRecyclerView.layoutManager = direction
        modeRecyclerView.adapter = modeAdapter
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.adapter = adapter
        // When the paging listener calls back, the next page is requested for the current gameMode
        // on the user's most recent server.
        recyclerView.addOnScrollListener(paging.getPagingListener(object : ICallback {
            override fun callback() {
                user?.let {
                    val userId = it._id.orEmpty()
                    val recentServerKey = PubgUtils.getRecentServerKey(it.servers)
                    // The first page has no cursor. With 20 matches loaded, the request carries
                    // matchList[19].offset.
                    val offset = if (matchList.isEmpty()) null else matchList.last().offset
                    presenter.callMatchesRecent(userId, recentServerKey, gameMode, offset)
                }
            }
        }))
    }

    private fun initViews() {
        // 헤더 뷰
        coordinatorLayout.visibility = View.GONE
        // Every header click is handled in onClick, keyed by view id.
        layoutClose.setOnClickListener(this)
        layoutFavorite.setOnClickListener(this)
        layoutRenew.setOnClickListener(this)
        layoutGameMode.setOnClickListener(this)
        imgProfileToolbar.setOnClickListener(this)

        refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(ctx, R.color.Main500),
            ContextCompat.getColor(ctx, R.color.TopTen500)
        )
        // Places the spinner 240dp down, both at start and at end.
        refreshLayout.setProgressViewOffset(
            false,
            resources.getDimensionPixelSize(R.dimen.dp_240),
            resources.getDimensionPixelSize(R.dimen.dp_240)
        )
        // Pull-to-refresh is off, so the layout serves only as a spinner through
        // showRefreshLoading.
        refreshLayout.isEnabled = false
        progressRenew.indeterminateDrawable.setColorFilter(ContextCompat.getColor(ctx, R.color.White), PorterDuff.Mode.SRC_IN)

        // 앱바
        appBarLayout.addOnOffsetChangedListener(
            OnOffsetChangedListener(
                listOf(
                    imgProfileToolbar,
                    viewLine
                ) as List<View>, 0.5f
            )
        )

        // Server consts are parsed from a string cached in preferences. If nothing is parsed,
        // typeList stays empty.
        val consts: PubgConsts? = DataParser.getConsts(
            PrefUtils.getPrefString(
                ctx,
                "pubg_key_pref_consts"
            )
        )

        consts?.servers?.forEach {
            typeList.add(Type(it.key, it.name))
        }

        val temp = resources.getStringArray(R.array.pubg_game_mode).toMutableList()
        temp.add(0, getString(R.string.pubg_filter_total))
        // Both branches add a Type with an empty key, so the entries differ only by name.
        for ((index, value) in temp.withIndex()) {
            if (index != 0) {
                modeList.add(Type("", value))
            } else {
                modeList.add(Type("", value))
            }
        }
        initRecyclerView()
    }

    // Returns nothing. It sets the bookmark icon from the stored favorites and hides the button
    // when the nickname counts as the user's own via isMyFavorite.
    private fun isFavorite(nickname: String?) {
        layoutFavorite.visibility = View.VISIBLE
        if (PlayerHistoryManager.isFavorite(ctx, nickname)) {
            imgBookmark.setImageResource(R.drawable.svg_icon_bookmark_on)
        } else {
            imgBookmark.setImageResource(R.drawable.svg_icon_bookmark_off)
        }
        if (PlayerHistoryManager.isMyFavorite(ctx, nickname))
            layoutFavorite.visibility = View.GONE
    }

    /**
     * 상태에 따른 뷰 visibility 설정
     */
    private fun setProgressViewsVisibility(
        showProgress: Boolean,
        defaultView: View?,
        progressView: View?
    ) {
        if (showProgress) {
            defaultView?.visibility = View.GONE
            progressView?.visibility = View.VISIBLE
        } else {
            defaultView?.visibility = View.VISIBLE
            progressView?.visibility = View.GONE
        }
    }

    /**
     * [ListPopupWindow]를 보여주는 함수
     */
    private fun showListWPopupWindow(anchorView: View, listAdapter: BaseAdapter) {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        popupWindow.apply {
            this.setAnchorView(anchorView)
            this.setModal(true)
            // The vertical offset and the width are raw pixels, while the height comes from a dp
            // resource.
            this.setVerticalOffset(10)
            this.setHeight(resources.getDimensionPixelSize(R.dimen.dp_200))
            this.setWidth(500)
            this.setAdapter(listAdapter)
        }
        popupWindow.show()
    }

    override fun addHeaderInfo(user: User?) {
        this.user = user
        // Picks from the servers of the last season only. The result is kept for the favorite
        // entry.
        server = PubgUtils.getMostPlayServerKey(
            PubgUtils.getLastSeason(user?.seasons)?.servers
        )
        PicassoUtils.display(ctx, user?.avatar_url, imgProfileToolbar, true)
        PicassoUtils.display(ctx, user?.avatar_url, imgProfile, true)

        txtName.text = user?.nickname
        // The label is reset to "total" to match the default gameMode.
        txtGameMode.text = getString(R.string.pubg_filter_total)
        isFavorite(user?.nickname)
    }

    override fun addList(list: List<UserMatch>) {
        // The empty view appears only when nothing is loaded and the new page is empty too. An
        // empty later page leaves the list as it is.
        if (matchList.isEmpty() && list.isEmpty()) {
            layoutNoneData.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            txtMessage.setText(R.string.lol_no_matches)
        } else {
            layoutNoneData.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            matchList.addAll(list)
            // Example: with 20 old and 10 new matches, matchList.size is 30, so 10 items are
            // inserted at position 20.
            adapter.notifyItemRangeInserted(matchList.size - list.size, list.size)
        }
    }

    override fun addRankedStatsGroup(list: List<UserRankedStatsGroup>) {
        // Clearing and notifying before adding lets the adapter see the reset. modeAdapter then
        // gets this same list object.
        if(userRankedStatsGroups.isNotEmpty()) {
            userRankedStatsGroups.clear()
            modeAdapter.notifyDataSetChanged()
        }
        userRankedStatsGroups.addAll(list)
        modeAdapter.addList(userRankedStatsGroups)
    }

    // The animation position is reset so that rows added after a filter change animate from the
    // top again.
    override fun clearList() {
        matchList.clear()
        adapter.resetLastAnimationPosition()
        adapter.notifyDataSetChanged()
    }

    override fun donePagingLoading() {
        paging.donePagingLoading()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutClose -> ActivityUtils.finishActivity(ctx)
            // Renew puts the filter back to "total" before asking the presenter to refresh this
            // user.
            R.id.layoutRenew -> {
                showProgress(true, R.id.progressRenew)
                txtGameMode.text = modeList[0].name
                gameMode = GameMode()
                val userId = user?._id.orEmpty()
                presenter.callRenew(userId)
                PubgEventTracker.logEventPlayerClickRenew(ctx)
            }
            R.id.layoutGameMode -> {
                showListWPopupWindow(
                    v,
                    TypeWindowPopupAdapter(
                        ctx,
                        modeList,
                        object : IAdapterCallback {
                            // The popup closes and the list is cleared, then the first page of the
                            // chosen mode is requested with no server key and no offset.
                            override fun callback(position: Int, value: String) {
                                popupWindow.dismiss()
                                clearList()
                                txtGameMode.text = modeList[position].name
                                gameMode = getGameMode(position)
                                showRefreshLoading(true)
                                presenter.callMatchesRecent(user?._id.orEmpty(), null, gameMode, null)
                            }
                        })
                )
                PubgEventTracker.logEventPlayerClickGameMode(ctx)
            }
            R.id.layoutFavorite -> {
                user?.let {
                    // A bookmarked player is removed only after the user confirms.
                    if (PlayerHistoryManager.isFavorite(ctx, it.nickname)) {
                        ViewUtils.showConfirm(
                            ctx,
                            getString(R.string.message_remove_favorite),
                            DialogInterface.OnClickListener { dialog, _ ->
                                PlayerHistoryManager.removeFavorite(ctx, user?.nickname)
                                imgBookmark.setImageResource(R.drawable.svg_icon_bookmark_off)
                                dialog.dismiss()
                            })
                    } else {
                        // Only a 200 result from addFavorite turns the icon on. Any other code
                        // leaves it off.
                        if (200 == PlayerHistoryManager.addFavorite(
                                ctx, Favorite(
                                    it._id,
                                    it.nickname,
                                    it.avatar_url,
                                    null,
                                    server,
                                    PubgUtils.getServerName(ctx, server),
                                    userRankedStatsGroups,
                                    it.is_banned
                                )
                            )
                        ) {
                            imgBookmark.setImageResource(R.drawable.svg_icon_bookmark_on)
                        }
                    }
                }
            }
            R.id.imgProfileToolbar -> {
                // Acts only while the toolbar avatar is visible. It expands the app bar and jumps
                // the match list back to the top.
                if (v.isShown) {
                    appBarLayout.setExpanded(true, true)
                    recyclerView.stopScroll()
                    recyclerView.layoutManager?.scrollToPosition(0)
                }
            }
        }
    }

    override fun showCoordinatorLayout() {
        coordinatorLayout.visibility = View.VISIBLE
    }

    override fun showProgress(show: Boolean, progressId: Int) {
        // Only the renew button has a progress pair, so any other id is ignored.
        if (progressId == R.id.progressRenew) {
            setProgressViewsVisibility(show, txtRenew, progressRenew)
        }
    }

    override fun showRefreshLoading(show: Boolean) {
        refreshLayout?.isRefreshing = show
    }

    override fun setToolbarBackgroundColor() {
        layoutToolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.White))
    }
}
