/*
 * Shows one summoner's profile, league cards and a paged, filterable list of recent matches. The
 * activity hands all loading to MatchesViewPresenter and implements MatchesViewContract.View, so
 * the presenter pushes results back through the override methods here. The summoner name comes
 * from saved state or from the shared ExtendedDataHolder and is used by every presenter call. The
 * adapter renders the same gameList instance this class edits, so every change to that list must
 * be followed by an adapter notify. Changing the game-type or champion filter empties the list and
 * asks for matches again, and scrolling near the end asks for the next page through
 * summoner.nextUrl.
 */
package gg.op.lol.android.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.LinearLayoutManager

import androidx.core.content.ContextCompat

import com.squareup.otto.Subscribe

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.callback.IAdapterCallback
import gg.op.base.callback.ICallback
import gg.op.base.callback.event.ClickItem
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.Paging
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.listener.OnOffsetChangedListener
import gg.op.common.adapters.recyclerview.TypeWindowPopupAdapter
import gg.op.lol.android.R
import gg.op.lol.android.activities.presenters.MatchesViewContract
import gg.op.lol.android.activities.presenters.MatchesViewPresenter
import gg.op.lol.android.adapters.recyclerview.GameMatchRecyclerAdapter
import gg.op.lol.android.adapters.recyclerview.GameRankRecyclerAdapter
import gg.op.lol.android.adapters.recyclerview.SeasonTierRecyclerAdapter
import gg.op.lol.android.dialogs.ChampionDialog
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.Game
import gg.op.lol.android.models.League
import gg.op.lol.android.models.MMR
import gg.op.lol.android.models.Season
import gg.op.lol.android.models.StatsSummary
import gg.op.lol.android.models.SummonerProfile
import gg.op.lol.android.models.Type
import gg.op.lol.android.utils.LolEventTracker
import gg.op.lol.android.utils.PlayerHistoryManager

import kotlinx.android.synthetic.main.activity_matches.*

class MatchesActivity : BaseActivity(), MatchesViewContract.View {

    // Built on first use, which is the callSummonerIndex call in onCreate, and it gets this
    // activity as its view.
    private val presenter: MatchesViewPresenter by lazy { MatchesViewPresenter(ctx, this) }

    // Stays null until setSummonerProfileInfo runs. Most click handlers return early or do nothing
    // while it is null, and updateNextStats writes its paging fields.
    private var summoner: SummonerProfile? = null

    private val gameList = arrayListOf<Game>()
    // The adapter is given gameList itself, so adding to or clearing gameList changes what it
    // shows once notified.
    private val adapter: GameMatchRecyclerAdapter by lazy { GameMatchRecyclerAdapter(ctx, gameList) }
    // Keeps the scroll listener from firing again until donePagingLoading is called.
    private val paging = Paging()
    // Both filters start null and are passed as they stand to callSummonerMatches in
    // refreshMatchList.
    private var gameType: String? = null
    private var championId: String? = null

    // These lists are appended to by setupListPopupWindow and addLeagues. renewViews empties the
    // first two, but not playedSeasons.
    private val typeList = arrayListOf<Type>()
    private val championList = arrayListOf<Champion>()
    private val playedSeasons = arrayListOf<Season>()

    // A single popup instance is reused each time the game-type selector opens.
    private val popupWindow: ListPopupWindow by lazy { ListPopupWindow(ctx) }

    private var summonerName = ""
    // Set from the first played season in setupListPopupWindow and sent to SeasonChampionActivity.
    private var season = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matches)

        // The saved bundle wins when the activity is recreated, then the holder extra from
        // openActivity, then an empty string.
        summonerName = savedInstanceState?.getString("summonerName") ?: ExtendedDataHolder.getInstance().getExtra("summonerName") as String? ?: ""
        // The holder is a shared singleton, so it is cleared once read and the extra cannot leak
        // into a later screen. After recreation the name comes back from the bundle instead.
        ExtendedDataHolder.getInstance().clear()

        initViews()
        showRefreshLoading(true)
        presenter.callSummonerIndex(summonerName, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("summonerName", summonerName)
    }

    private fun initViews() {
        // The content stays hidden until the presenter calls showCoordinatorLayout.
        coordinatorLayout.visibility = View.GONE

        // Every listener is this activity, and onClick dispatches on the view id.
        layoutClose.setOnClickListener(this)
        layoutFavorite.setOnClickListener(this)
        layoutRenew.setOnClickListener(this)
        layoutPerformance.setOnClickListener(this)
        layoutInGame.setOnClickListener(this)
        layoutType.setOnClickListener(this)
        layoutChampion.setOnClickListener(this)
        layoutParty.setOnClickListener(this)
        layoutPlayStyle.setOnClickListener(this)
        imgProfileToolbar.setOnClickListener(this)
        layoutProfileImage.setOnClickListener(this)

        refreshLayout.setProgressViewOffset(false, resources.getDimensionPixelSize(R.dimen.dp_240), resources.getDimensionPixelSize(R.dimen.dp_240))
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(ctx, R.color.Main500), ContextCompat.getColor(ctx, R.color.Red500))
        // Pull-to-refresh is turned off, so the layout serves only as a spinner driven by
        // showRefreshLoading. The dp_240 offset puts that spinner below the header.
        refreshLayout.isEnabled = false

        progressRenew.indeterminateDrawable.setColorFilter(ContextCompat.getColor(ctx, R.color.White), PorterDuff.Mode.SRC_IN)

        appBarLayout.addOnOffsetChangedListener(OnOffsetChangedListener(arrayListOf(imgProfileToolbar, viewLine), 0.25f))

        initRecyclerView()
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.adapter = adapter
        // The callback asks for another page only when hasMore is exactly true, so a null or false
        // value ends paging. A null nextUrl is sent as an empty string.
        recyclerView.addOnScrollListener(paging.getPagingListener(object : ICallback {
            override fun callback() {
                if (summoner?.hasMore == true)
                    presenter.callNextUrl(summoner?.nextUrl ?: "")
            }
        }))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layoutClose -> {
                ActivityUtils.finishActivity(ctx)
            }
            R.id.layoutFavorite -> {
                // Favorites cannot be toggled before the profile has loaded.
                val summonerProfile = summoner ?: return

                // Removing needs a confirmation dialog, but adding happens at once. The icon turns
                // on only when addFavorite returns 200, and any other result leaves it unchanged.
                if (PlayerHistoryManager.isFavorite(ctx, summonerProfile.summoner?.name)) {
                    ViewUtils.showConfirm(ctx, getString(R.string.message_remove_favorite), DialogInterface.OnClickListener { dialog, _ ->
                        PlayerHistoryManager.removeFavorite(ctx, summonerProfile.summoner?.name)
                        imgBookmark.setImageResource(R.drawable.svg_icon_bookmark_off)
                        dialog.dismiss()
                    })

                } else {
                    val result = PlayerHistoryManager.addFavorite(ctx, summonerProfile.summoner)
                    if (200 == result) {
                        imgBookmark.setImageResource(R.drawable.svg_icon_bookmark_on)
                    }
                }
            }
            R.id.layoutRenew -> {
                // While the renew spinner is visible, further taps are ignored, so only one renew
                // request runs until showProgress(false, R.id.ic_refresh) hides it.
                if (progressRenew == null || !progressRenew.isShown) {
                    showProgress(true, R.id.ic_refresh)
                    presenter.callRenew(false, summonerName)

                    LolEventTracker.logEventSummonerClickRenew(ctx)
                }
            }
            R.id.layoutPerformance -> {
                val summonerResult = summoner?.summoner ?: return
                val rankList = summonerResult.leagues ?: return

                // Only the first league is sent to the performance screen and logged, and an empty
                // list does nothing.
                if (rankList.isNotEmpty()) {
                    PerformanceActivity.openActivity(ctx, summonerResult.id, summonerResult.profileImageUrl, rankList[0].tierRank?.imageUrl)
                    LolEventTracker.logEventSummonerClickPerformanceIndex(this, rankList[0].tierRank?.tierDivision ?: "-")
                }
            }
            R.id.layoutInGame -> {
                // The same spinner guard as renew keeps repeated in-game requests from stacking
                // up.
                if (progressInGame == null || !progressInGame.isShown) {
                    showProgress(true, R.id.ic_in_game)
                    presenter.callInGameInfo(summonerName)
                }
            }
            R.id.layoutType -> {
                // The selected row's name labels the selector, and its id becomes gameType, before
                // the match list is reloaded.
                showListWPopupWindow(v = view, adapter = TypeWindowPopupAdapter(ctx, typeList, object : IAdapterCallback {
                    override fun callback(position: Int, id: String?) {
                        txtGameQueue.text = typeList[position].name
                        gameType = id
                        popupWindow.dismiss()
                        showRefreshLoading(true)
                        refreshMatchList()
                    }
                }))

                LolEventTracker.logEventSummonerClickGameMode(ctx)
            }
            R.id.layoutChampion -> {
                // The dialog and its label both read summoner.champions directly rather than
                // championList, so a position always indexes the list the dialog was built from.
                val championDialog = ChampionDialog(ctx, summoner?.champions ?: arrayListOf(), object : IAdapterCallback {
                    override fun callback(position: Int, id: String?) {
                        txtChampion.text = summoner?.champions?.get(position)?.name
                        championId = id
                        showRefreshLoading(true)
                        refreshMatchList()
                    }
                })

                championDialog.show()
            }
            R.id.layoutParty -> {
                summoner?.mostGamePlayers?.let {
                    DuoActivity.openActivity(ctx, it)
                }
            }
            R.id.layoutPlayStyle -> {
                summoner?.let {
                    PlayHistoryActivity.openActivity(ctx, it.summoner, "summoner")
                }
            }
            R.id.imgProfileToolbar -> {
                // 상단으로 스크롤
                if (view?.isShown == true) {
                    // The scroll is stopped first so that an ongoing fling cannot carry the list
                    // away from position 0 after the jump.
                    appBarLayout.setExpanded(true, true)
                    recyclerView.stopScroll()
                    recyclerView.layoutManager?.scrollToPosition(0)
                }
            }
        }
    }

    @Subscribe
    fun onClickItem(event: ClickItem) {
        // Otto delivers this event even when another window covers this screen. Acting only with
        // window focus keeps a click made elsewhere from opening the season page from here.
        if (!hasWindowFocus()) {
            return
        }

        // Logged as an empty string when there are no leagues or the first league has no tier
        // division.
        var tierDivision = ""
        summoner?.summoner?.leagues?.let {
            if (it.isNotEmpty()) {
                tierDivision = it[0].tierRank?.tierDivision ?: ""
            }
        }
        LolEventTracker.logEventSummonerTierInfoVisit(ctx, tierDivision)
        SeasonChampionActivity.openActivity(ctx, summonerName, season, playedSeasons, event.position, summoner?.summoner?.positionLeagues)
    }

    override fun renewViews() {
        // Empties the lists and resets the adapter's animation position, so rows shown again after
        // a renew animate from the top.
        gameList.clear()
        typeList.clear()
        championList.clear()

        adapter.resetLastAnimationPosition()
        adapter.notifyDataSetChanged()
    }

    override fun setToolbarBackgroundColor() {
        if (layoutToolbar != null)
            layoutToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.White))
    }

    override fun showCoordinatorLayout() {
        coordinatorLayout.visibility = View.VISIBLE
    }

    override fun showRefreshLoading(show: Boolean) {
        refreshLayout?.isRefreshing = show
    }

    override fun addLeagues(list: List<League>, seasons: List<Season>) {
        // Only the first position league is used to mark the matching card in the league adapter.
        val positionLeagueType = summoner?.summoner?.positionLeagues?.firstOrNull()?.position
        val positionLeagueId = summoner?.summoner?.positionLeagues?.firstOrNull()?.positionText

        prevSeasonRecyclerView.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
        // Earlier-season tiers are shown newest first, sorted by their season value.
        prevSeasonRecyclerView.adapter = SeasonTierRecyclerAdapter(ctx, summoner?.summoner?.previousTiers?.sortedByDescending { it.season })

        recyclerLeagues.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
        recyclerLeagues.adapter = GameRankRecyclerAdapter(ctx, list, positionLeagueType, positionLeagueId)
        // Seasons are appended, not replaced.
        playedSeasons.addAll(seasons)
    }

    override fun addSummary(summary: StatsSummary?) {
        adapter.addSummary(summary)
    }

    override fun addRecentGames(list: List<Game>) {
        // The empty message appears only when nothing is shown and the new page is also empty. An
        // empty later page leaves the existing rows in place.
        if (gameList.isEmpty() && list.isEmpty()) {
            layoutNoneData.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            txtMessage.setText(R.string.lol_no_matches)
            return
        }

        layoutNoneData.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE

        // Adapter positions are offset by two. For example, with 20 games shown and 20 arriving,
        // the new rows are inserted at positions 22 through 41.
        val oldSize = gameList.size
        gameList.addAll(list)
        // New rows follow the summary and ad rows. An empty list had no rows at all before.
        if (oldSize == 0) adapter.notifyDataSetChanged()
        else adapter.notifyItemRangeInserted(oldSize + 2, list.size)
    }

    override fun setSummonerProfileInfo(summonerResult: SummonerProfile?) {
        // Stored before anything else so that the click handlers and the paging callback see the
        // new profile.
        summoner = summonerResult

        isFavorite(summonerResult?.summoner?.name)
        val summonerInfo = summonerResult?.summoner

        PicassoUtils.display(ctx, summonerInfo?.profileImageUrl, imgProfileToolbar, true)
        PicassoUtils.display(ctx, summonerInfo?.profileImageUrl, imgProfile, true)
        txtLevel.text = summonerInfo?.level
        txtName.text = summonerInfo?.name

        // The highlight and ladder-rank rows are only ever made visible here, and a later profile
        // without them does not hide them again.
        if (summonerInfo?.highlight != null) {
            txtHighlight.visibility = View.VISIBLE
            val midHighlight = summonerInfo.highlight
            txtHighlight.text = String.format(getString(R.string.lol_highlight), midHighlight?.team
                    ?: "", midHighlight?.extra
                    ?: "")
        }

        if (summonerInfo?.ladderRank != null) {
            txtLadderRank.visibility = View.VISIBLE

            val said = summonerInfo.ladderRank
            // The resource must put the rank directly after a "{::" marker. Removing that marker
            // moves the number back to index start, and end adds the grouped width of the rank.
            // For example, 12345 formats as "12,345", so the span covers start to start+6.
            val s = String.format(getString(R.string.lol_ladder_rank), said?.rank ?: 0)
            val start = s.indexOf("{::")
            val end = start + String.format("%,d", said?.rank ?: 0).length

            val temp = s.replace("{::", "").replace("::}", "")

            val spannableString = SpannableString(temp)
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.Main500)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            txtLadderRank.text = spannableString

            if (said?.rankPercentOfTop != null) {
                txtLadderRankOfTop.visibility = View.VISIBLE
                // The top-percent text is wrapped in parentheses around the resource's own format.
                txtLadderRankOfTop.text = String.format("(" + getString(R.string.lol_ladder_rank_of_top) + ")", said.rankPercentOfTop)
            }
        }

        // When spectating is possible, the in-game button is marked selected, the background
        // flashes and the profile image shrinks to dp_64. Otherwise the image goes back to dp_72
        // and the animation is cleared.
        if (summonerResult?.isCanSpectate == true) {
            layoutInGame.isSelected = true

            imgProfileBg.visibility = View.VISIBLE
            imgProfileBg.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.flash))

            ViewUtils.showToast(ctx, getString(R.string.lol_in_game_click_button))
            progressInGame.indeterminateDrawable.setColorFilter(ContextCompat.getColor(ctx, R.color.White), PorterDuff.Mode.SRC_IN)

            imgProfile?.apply {
                // The image's own layout params are changed and then set again, so that the new
                // size is applied.
                val params = layoutParams
                val length = resources.getDimensionPixelSize(R.dimen.dp_64)
                params.height = length
                params.width = length

                layoutParams = params
                invalidate()
            }

        } else {
            layoutInGame.isSelected = false

            imgProfileBg.visibility = View.GONE
            imgProfileBg.clearAnimation()

            imgProfile?.apply {
                val params = layoutParams
                val length = resources.getDimensionPixelSize(R.dimen.dp_72)
                params.height = length
                params.width = length

                layoutParams = params
                invalidate()
            }
        }
    }

    override fun updateNextStats(hasMore: Boolean?, nextUrl: String?) {
        // Both writes do nothing while summoner is null. The paging callback in initRecyclerView
        // reads these fields.
        this.summoner?.hasMore = hasMore
        this.summoner?.nextUrl = nextUrl
    }

    override fun donePagingLoading() {
        paging.donePagingLoading()
    }

    override fun showProgress(show: Boolean, viewId: Int) {
        // Any id other than these two is ignored.
        when (viewId) {
            R.id.ic_refresh -> {
                setProgressViewsVisibility(show, txtRenew, progressRenew)
            }
            R.id.ic_in_game -> {
                setProgressViewsVisibility(show, txtInGame, progressInGame)
            }
        }
    }

    // Shows either the label or its spinner, never both, and skips views that are null.
    private fun setProgressViewsVisibility(show: Boolean, textView: TextView?, progressBar: ProgressBar?) {
        if (show) {
            textView?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE

        } else {
            textView?.visibility = View.VISIBLE
            progressBar?.visibility = View.GONE
        }
    }

    override fun setupListPopupWindow(summoner: SummonerProfile?) {
        summoner?.apply {
            // Game types come first and queue types after them, so the first label shown is the
            // first game type. These calls append, so only renewViews keeps the entries from
            // repeating.
            typeList.addAll(gameTypes ?: arrayListOf())
            typeList.addAll(queueTypes ?: arrayListOf())
            championList.addAll(champions ?: arrayListOf())

            txtGameQueue.text = if (typeList.isNotEmpty()) typeList[0].name else ""
            txtChampion.text = if (championList.isNotEmpty()) championList[0].name else ""

            // Falls back to an empty season when there are no played seasons or when the first one
            // has a null season.
            season = if (playedSeasons != null && playedSeasons!!.isNotEmpty()) {
                playedSeasons!![0].season ?: ""
            } else {
                ""
            }
        }
    }

    override fun showMMRDialog(mmr: MMR?) {
        MmrActivity.openActivity(ctx, mmr)
    }

    private fun showListWPopupWindow(v: View?, adapter: BaseAdapter) {
        popupWindow.apply {
            // Anchored under the tapped view, with the offset and width given in raw pixels rather
            // than dp.
            anchorView = v
            isModal = true
            verticalOffset = 10
            width = 500
            setAdapter(adapter)
            show()
        }
    }

    private fun refreshMatchList() {
        // The old matches are cleared and the adapter notified before the request, so stale rows
        // are not shown while the filtered results load.
        gameList.clear()
        adapter.notifyDataSetChanged()
        adapter.resetLastAnimationPosition()
        presenter.callSummonerMatches(summonerName, gameType, championId)
    }

    private fun isFavorite(summonerName: String?) {
        // The button is shown first, then the bookmark icon reflects the stored state, and finally
        // the button is hidden again for the user's own favorite.
        layoutFavorite.visibility = View.VISIBLE

        if (PlayerHistoryManager.isFavorite(ctx, summonerName))
            imgBookmark.setImageResource(R.drawable.svg_icon_bookmark_on)
        else
            imgBookmark.setImageResource(R.drawable.svg_icon_bookmark_off)

        // 나의 즐겨찾기면 즐겨찾기 버튼을 숨김
        if (PlayerHistoryManager.isMyFavorite(ctx, summonerName)) {
            layoutFavorite.visibility = View.GONE
        }
    }

    companion object {
        /**
         * The name travels through the ExtendedDataHolder singleton rather than the intent.
         * onCreate reads it and then clears the holder, and the referral is logged for each visit.
         */
        fun openActivity(context: Context, summonerName: String?, referral: String) {
            val intent = Intent(context, MatchesActivity::class.java)
            ExtendedDataHolder.getInstance().putExtra("summonerName", summonerName)
            ActivityUtils.startActivity(context, intent)
            LolEventTracker.logEventSummonerVisit(context, referral)
        }
    }
}
