/*
 * Shows one player's profile screen: a header with portrait, level, tier summaries and favorite
 * state, above a list of top heroes that can be narrowed by game mode and role. The player id
 * arrives through the ExtendedDataHolder singleton, is kept across recreation in the saved
 * instance state, and is handed to MatchesViewPresenter in onCreate. Results come back through the
 * MatchesViewContract.View overrides, which fill the header, the hero list and the two filter
 * menus. Header clicks all go to onClick, which opens other screens, asks the presenter again, or
 * refilters the cached heroes locally.
 */
package gg.op.overwatch.android.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.adapter.decorations.HorizontalSpacingItemDecoration
import gg.op.base.callback.IAdapterCallback
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.listener.OnOffsetChangedListener
import gg.op.common.adapters.recyclerview.TypeWindowPopupAdapter
import gg.op.lol.android.R
import gg.op.lol.android.models.Type
import gg.op.overwatch.android.activities.presenters.MatchesViewContract
import gg.op.overwatch.android.activities.presenters.MatchesViewPresenter
import gg.op.overwatch.android.adapters.recyclerview.RecentMatchRecyclerAdapter
import gg.op.overwatch.android.adapters.recyclerview.TierRecyclerAdapter
import gg.op.overwatch.android.enums.PositionType
import gg.op.overwatch.android.models.hero.PlayTimeByRole
import gg.op.overwatch.android.models.hero.TopHero
import gg.op.overwatch.android.models.meta.Meta
import gg.op.overwatch.android.models.profile.PositionSummary
import gg.op.overwatch.android.models.profile.Profile
import gg.op.overwatch.android.utils.OverwatchEventTracker
import gg.op.overwatch.android.utils.PlayerHistoryManager

class MatchesActivity : BaseActivity(), MatchesViewContract.View {

    /**
     * Created on first use, so it is built only after the activity has a context.
     */
    private val presenter by lazy { MatchesViewPresenter(getCtx(), this) }

    /**
     * Holds the first profile received and is never replaced, so the favorite button keeps acting
     * on that player even after a mode change reloads profile.
     */
    private var originProfile: Profile? = null
    /**
     * The most recently received profile; renew, mode reload, role filtering and the tier screens
     * all read this one.
     */
    private var profile: Profile? = null
    private lateinit var encodedId: String

    /**
     * This same list instance is passed to the adapter's constructor; the view contract methods
     * and the filter callbacks change it in place and then notify the adapter.
     */
    private val list = ArrayList<TopHero>()
    private val adapter by lazy { RecentMatchRecyclerAdapter(getCtx(), list) }
    /**
     * The callback reads profile when an item is clicked, not when the adapter is built, so it
     * always opens the tier details of the latest profile.
     */
    private val tierAdapter = TierRecyclerAdapter({
        TierDetailActivity.openActivity(getCtx(), profile)
    })

    private lateinit var imgTier: ImageView
    private lateinit var txtRating: TextView
    private lateinit var txtTier: TextView
    private lateinit var txtWinLose: TextView
    private lateinit var llHeaderContent: View
    private lateinit var tvHiddenProfile: TextView

    /**
     * One popup is shared by the mode and role menus; showListWPopupWindow swaps in a new adapter
     * each time it is shown.
     */
    private val window by lazy { ListPopupWindow(getCtx()) }
    /**
     * Both lists are filled once by setupFilters and then only read by the popup callbacks.
     */
    private val modeList = ArrayList<Type>()
    private val roleList = ArrayList<Type>()

    companion object {

        // The id goes through the ExtendedDataHolder singleton instead of the intent, so onCreate
        // must read it before anything else clears the holder.
        fun openActivity(context: Context, encodedId: String?, referral: String) {
            val intent = Intent(context, MatchesActivity::class.java)
            val holder = ExtendedDataHolder.getInstance()
            holder.putExtra("encodedId", encodedId)
            ActivityUtils.startActivity(context, intent)

            OverwatchEventTracker.logEventPlayerVisit(context, referral)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matches_ow)

        // A saved state wins over the holder, because after the first onCreate the holder has been
        // cleared and only the bundle still has the id.
        encodedId = savedInstanceState?.getString("encodedId") ?: ExtendedDataHolder.getInstance().getExtra("encodedId") as String? ?: ""
        // Clearing here means that, after onCreate, the id survives only in encodedId and the
        // saved instance state.
        ExtendedDataHolder.getInstance().clear()

        initViews()

        // The second argument is null on first load; a mode pick later calls this again with the
        // chosen key.
        presenter.callProfile(encodedId, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Needed because the holder was cleared in onCreate; without it a recreated activity would
        // find no id.
        outState.putString("encodedId", encodedId)
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(getCtx())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        findViewById<RecyclerView>(R.id.rvTier).adapter = tierAdapter
        findViewById<RecyclerView>(R.id.rvTier).addItemDecoration(HorizontalSpacingItemDecoration(applicationContext, 5))
    }

    private fun initViews() {
        imgTier = findViewById(R.id.imgTier)
        txtRating = findViewById(R.id.txtRating)
        txtTier = findViewById(R.id.txtTier)
        txtWinLose = findViewById(R.id.txtWinLose)
        llHeaderContent = findViewById(R.id.ll_header_content)
        tvHiddenProfile = findViewById(R.id.tv_hidden_profile)

        // The activity itself is the click listener for every header control, and onClick tells
        // them apart by view id.
        findViewById<FrameLayout>(R.id.layoutClose).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layoutFavorite).setOnClickListener(this)

        findViewById<FrameLayout>(R.id.layoutTier).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layoutMode).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layoutRole).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.layoutRenew).setOnClickListener(this)
        findViewById<ImageView>(R.id.imgProfileToolbar).setOnClickListener(this)

        findViewById<TextView>(R.id.txtMessage).setText(R.string.pubg_msg_no_recent_match)

        // The whole content stays hidden until addHeaderInfo makes it visible again.
        findViewById<CoordinatorLayout>(R.id.coordinatorLayout).visibility = View.GONE

        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(
                ContextCompat.getColor(getCtx(), R.color.Main500),
                ContextCompat.getColor(getCtx(), R.color.Orange500)
        )
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setProgressViewOffset(false,
                resources.getDimensionPixelSize(R.dimen.dp_240),
                resources.getDimensionPixelSize(R.dimen.dp_240)
        )
        // Pull-to-refresh is turned off for the user; showRefreshLoading can still show the
        // spinner from code.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setEnabled(false)

        findViewById<ProgressBar>(R.id.progressRenew).indeterminateDrawable.setColorFilter(ContextCompat.getColor(getCtx(), R.color.White), PorterDuff.Mode.SRC_IN)
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(
                OnOffsetChangedListener(listOf<View>(findViewById<ImageView>(R.id.imgProfileToolbar), findViewById<View>(R.id.viewLine)), 0.35f)
        )

        initRecyclerView()
    }


    /**
     * Swaps the renew label for the spinner while a renew is running and back afterwards; the safe
     * calls tolerate a missing view.
     */
    override fun setProgressViewsVisibility(visible: Boolean) {
        if (visible) {
            findViewById<TextView>(R.id.txtRenew)?.visibility = View.GONE
            findViewById<ProgressBar>(R.id.progressRenew)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.txtRenew)?.visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.progressRenew)?.visibility = View.GONE
        }
    }

    /**
     * Sets the bookmark icon from the stored favorite state, then hides the button entirely when
     * isMyFavorite is true for this id.
     */
    private fun isFavorite(encodedId: String) {
        findViewById<FrameLayout>(R.id.layoutFavorite).visibility = View.VISIBLE
        if (PlayerHistoryManager.isFavorite(getCtx(), encodedId)) {
            findViewById<ImageView>(R.id.imgBookmark).setImageResource(R.drawable.svg_icon_bookmark_on)
        } else {
            findViewById<ImageView>(R.id.imgBookmark).setImageResource(R.drawable.svg_icon_bookmark_off)
        }

        if (PlayerHistoryManager.isMyFavorite(getCtx(), encodedId)) {
            findViewById<FrameLayout>(R.id.layoutFavorite).visibility = View.GONE
        }
    }

    /**
     * The first call reveals the coordinator layout hidden in initViews and fixes originProfile.
     */
    override fun addHeaderInfo(profile: Profile?, isRanked: Boolean) {
        findViewById<CoordinatorLayout>(R.id.coordinatorLayout).visibility = View.VISIBLE
        this.profile = profile
        if (originProfile == null) {
            originProfile = profile
        }

        PicassoUtils.display(getCtx(), profile?.portraitUrl, findViewById(R.id.imgProfile), true)
        PicassoUtils.display(getCtx(), profile?.portraitUrl, findViewById(R.id.imgProfileToolbar), true)
        findViewById<TextView>(R.id.txtName).text = profile?.name

        // Formats with digit grouping in the default locale, so a level of 1234 shows as "1,234"
        // and a missing level as "0".
        findViewById<TextView>(R.id.txtLevel).text = String.format("%,d", profile?.level ?: 0)
        findViewById<TextView>(R.id.txtSyncDate).text = profile?.syncDate

        // Ranked profiles show a horizontal list of summaries in place of the single tier box, and
        // the non-ranked branch reverses that.
        if (isRanked) {
            findViewById<RecyclerView>(R.id.rvTier).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.layoutTier).visibility = View.GONE

            // Four entries in a fixed order: the overall competitive summary built from the
            // profile, then tank, damage and support, each tagged with its PositionType directly
            // on the profile's own objects.
            val tier = listOf(
                    PositionSummary(rankIcon = profile?.rankIcon, tier = profile?.tier, rank = profile?.competitiveRank, wins = profile?.wins, loses = profile?.loses, winrate = profile?.winsRatio),
                    profile!!.skillRank!!.tank!!.apply { positionType = PositionType.TANK },
                    profile.skillRank!!.damage!!.apply { positionType = PositionType.OFFENCE },
                    profile.skillRank.support!!.apply { positionType = PositionType.SUPPORT }
            )
            tierAdapter.update(tier)

        } else {
            findViewById<RecyclerView>(R.id.rvTier).visibility = View.GONE
            findViewById<FrameLayout>(R.id.layoutTier).visibility = View.VISIBLE

            // Non-ranked mode reuses the tier box for quick play: rating shows time played and the
            // tier line shows the kill ratio.
            imgTier.setImageResource(R.drawable.svg_icon_ow_quick)
            findViewById<TextView>(R.id.txtMode).setText(R.string.overwatch_type_quick)
            findViewById<TextView>(R.id.txtGameType).setText(R.string.overwatch_type_quick)
            txtRating.text = profile?.timePlayed
            // With a kd of 2.5 this reads "2.50 : 1"; a null kd gives "0.00 : 1".
            txtTier.text = String.format("%,.2f : 1", profile?.kd ?: 0.0)
            txtWinLose.visibility = View.GONE
        }

        // Run on every header update, so the bookmark state follows the currently shown player.
        isFavorite(profile?.encodedId ?: "")

        // A hidden profile keeps the name and portrait but swaps the header details for a notice.
        if (profile?.isHidden == true) {
            llHeaderContent.visibility = View.GONE
            tvHiddenProfile.visibility = View.VISIBLE
        } else {
            llHeaderContent.visibility = View.VISIBLE
            tvHiddenProfile.visibility = View.GONE
        }
    }

    /**
     * The empty view appears only when nothing has been loaded yet, the new page is empty, and
     * this is not a refresh; a refresh with no rows still shows the list.
     */
    override fun addList(list: List<TopHero>, hasMore: Boolean, isRefresh: Boolean) {
        if (!isRefresh && this.list.isEmpty() && list.isEmpty()) {
            findViewById<View>(R.id.layoutNoneData).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            return
        }

        findViewById<View>(R.id.layoutNoneData).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE

        // Pages are appended, so earlier rows stay until clearList or a filter callback empties
        // the list.
        this.list += list
        adapter.setAdditionalData(hasMore, isRefresh)

    }

    override fun clearList() {
        this.list.clear()
        adapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The dispatch is on the clicked view's id; an id not listed here does nothing.
            R.id.layoutClose -> ActivityUtils.finishActivity(this)

            // The spinner is shown before the null check, and the click is logged whether or not a
            // renew request is made.
            R.id.layoutRenew -> {
                setProgressViewsVisibility(true)
                if (profile != null) {
                    presenter.callRenew(profile?.encodedId ?: "")
                }

                OverwatchEventTracker.logEventPlayerClickRenew(getCtx())
            }

            // Removing asks for confirmation first and changes the icon only after the user
            // agrees; adding changes it at once.
            R.id.layoutFavorite -> originProfile?.let {
                if (PlayerHistoryManager.isFavorite(getCtx(), it.encodedId)) {
                    ViewUtils.showConfirm(getCtx(), getString(R.string.message_remove_favorite), DialogInterface.OnClickListener { dialog, _ ->
                        PlayerHistoryManager.removeFavorite(getCtx(), it.encodedId)
                        findViewById<ImageView>(R.id.imgBookmark).setImageResource(R.drawable.svg_icon_bookmark_off)
                        dialog.dismiss()
                    })
                } else {
                    val response = PlayerHistoryManager.addFavorite(getCtx(), it)
                    // Only a return value of 200 turns the icon on; any other value leaves it as
                    // it was.
                    if (200 == response) findViewById<ImageView>(R.id.imgBookmark).setImageResource(R.drawable.svg_icon_bookmark_on)
                }
            }

            R.id.layoutTier -> TierDetailActivity.openActivity(getCtx(), profile)

            // Picking a mode hides both tier views and empties the list until the presenter
            // answers, since the mode changes which profile data is loaded.
            R.id.layoutMode -> {
                showListWPopupWindow(v, TypeWindowPopupAdapter(getCtx(), modeList, IAdapterCallback { position, key ->
                    window.dismiss()

                    findViewById<RecyclerView>(R.id.rvTier).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.layoutTier).visibility = View.GONE

                    findViewById<TextView>(R.id.txtMode).text = modeList[position].name

                    list.clear()
                    // Resetting the animation position lets the rows animate in again when the new
                    // data arrives.
                    adapter.resetLastAnimationPosition()
                    adapter.notifyDataSetChanged()
                    presenter.callProfile(profile?.encodedId ?: "", key ?: "")
                }))

                OverwatchEventTracker.logEventPlayerClickGameMode(getCtx())
            }

            // Role filtering works only on the heroes of the profile already in memory and asks
            // nothing of the presenter.
            R.id.layoutRole -> {
                showListWPopupWindow(v, TypeWindowPopupAdapter(getCtx(), roleList, IAdapterCallback { position, key ->
                    window.dismiss()

                    findViewById<TextView>(R.id.txtRoleName).text = roleList[position].name
                    findViewById<View>(R.id.layoutNoneData).visibility = View.GONE

                    list.clear()
                    // setupFilters puts an entry with this same key at the front of roleList, so
                    // choosing it restores the unfiltered heroes.
                    if (key == "") {
                        list += (profile?.topHeroes ?: arrayListOf())
                    } else {
                        // Matches by comparing the hero's role id as text with the key, e.g. role
                        // id 2 matches key "2"; heroes without a role never match.
                        val topHeroes: ArrayList<TopHero> = profile?.topHeroes?.filterTo(ArrayList()) {
                            it.hero?.heroRole?.id?.toString() == key
                        } ?: arrayListOf()

                        list += topHeroes
                        if (topHeroes.isEmpty()) {
                            findViewById<View>(R.id.layoutNoneData).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.txtMessage).setText(R.string.pubg_msg_no_recent_match)
                        } else {
                            findViewById<View>(R.id.layoutNoneData).visibility = View.GONE
                        }
                    }

                    adapter.resetLastAnimationPosition()
                    adapter.notifyDataSetChanged()
                }))

                OverwatchEventTracker.logEventPlayerClickPosition(getCtx())
            }

            R.id.imgProfileToolbar -> {
                // Acts only while the toolbar portrait is visible: expands the app bar, stops any
                // fling and jumps the list to the top.
                if (v?.isShown == true) {
                    findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, true)
                    findViewById<RecyclerView>(R.id.recyclerView).stopScroll()
                    findViewById<RecyclerView>(R.id.recyclerView).layoutManager?.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Each menu is built only while it is still empty, so later calls with new meta or role data
     * leave the menus unchanged.
     */
    override fun setupFilters(meta: Meta?, list: List<PlayTimeByRole>?) {
        if (modeList.isEmpty()) {
            meta?.filter?.forEach {
                it.values?.forEach {
                    // Keys starting with "c" or "q" get the competitive or quick label from
                    // resources; any other key keeps the display text sent with it.
                    if (it.key?.startsWith("c") == true) {
                        modeList.add(Type(it.key, getString(R.string.overwatch_type_competitive)))
                    } else if (it.key?.startsWith("q") == true) {
                        modeList.add(Type(it.key, getString(R.string.overwatch_type_quick)))
                    } else {
                        modeList.add(Type(it.key, it.display))
                    }
                }
            }

            if (modeList.isNotEmpty()) {
                // The label shows the first mode, matching the order the filter values arrived in.
                findViewById<TextView>(R.id.txtMode).text = modeList.first().name
            }
        }

        if (roleList.isEmpty()) {
            list?.forEach {
                roleList.add(Type(it.roleId?.toString(), it.roleName))
            }

            // Inserted at index 0 after the roles, so the all-roles entry always comes first and
            // is the one shown by default.
            roleList.add(0, Type("", getString(R.string.overwatch_all_roles)))

            if (roleList.isNotEmpty()) {
                findViewById<TextView>(R.id.txtRoleName).text = roleList.first().name
            }
        }
    }

    /**
     * Drives the refresh spinner from code even though the user cannot pull to refresh.
     */
    override fun showRefreshLoading(refreshing: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = refreshing
    }

    override fun setToolbarBackgroundColor() {
        findViewById<RelativeLayout>(R.id.layoutToolbar)?.setBackgroundColor(ContextCompat.getColor(this, R.color.White))
    }

    /**
     * The popup is modal and sits 10 pixels below its anchor; every call reuses the shared window
     * with the given adapter.
     */
    private fun showListWPopupWindow(anchor: View?, adapter: BaseAdapter) {
        window.apply {
            anchorView = anchor
            isModal = true
            verticalOffset = 10
            setAdapter(adapter)
            show()
        }
    }
}
