/*
 * Shows the home card for the saved favorite player, or a placeholder that invites the user to
 * pick one. viewBind chooses the card or the placeholder by the bound item's type. For a Favorite,
 * setUserInfo asks setDefaultValue for two ranked groups and fills a two-column card grid. onClick
 * then sends each tap by view id to delete, player selection or the match history. The ad flag
 * must be set through isAdLoad before viewBind for an ad to load in that bind.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.common.activities.MyPlayerActivity
import gg.op.common.utils.AdMobNativeUtils
import gg.op.lol.android.R
import gg.op.pubg.android.activities.MatchesActivity
import gg.op.pubg.android.adapters.recyclerview.HomeRecyclerAdapter
import gg.op.pubg.android.adapters.recyclerview.TierMyCardRecyclerAdapter
import gg.op.pubg.android.enums.ModeType
import gg.op.pubg.android.models.stat.UserRankedStatsGroup
import gg.op.pubg.android.models.user.Favorite

class MyFavoriteHolder(itemView: View, private val adapter: HomeRecyclerAdapter) : BaseViewHolder(itemView) {
    /**
     * Read only during viewBind, so a change applies from the next bind onward.
     */
    private var isAdLoad: Boolean = false

    /**
     * Kept from the last Favorite bind because onClick no longer has the bound item when it opens
     * the match history.
     */
    private var userNickname: String = ""

    /**
     * Always returns exactly two groups, squad TPP then squad FPP, or the solo pair when the
     * fallback applies; a mode with no stored group gets an empty placeholder group.
     */
    private fun setDefaultValue(favorite: Favorite): ArrayList<UserRankedStatsGroup> {
        val list: ArrayList<UserRankedStatsGroup> = arrayListOf()

        list.add(favorite.aggregateList?.firstOrNull { ModeType.of(it.queue_size, it.mode) == ModeType.COMPETITIVE_TPP }
            ?: UserRankedStatsGroup(4, ModeType.COMPETITIVE_TPP.mode))
        list.add(favorite.aggregateList?.firstOrNull { ModeType.of(it.queue_size, it.mode) == ModeType.COMPETITIVE_FPP }
            ?: UserRankedStatsGroup(4, ModeType.COMPETITIVE_FPP.mode))

        // Without rank points in the squad modes, fall back to the solo modes
        if (list.find { it.aggregate?.stats?.rank_points != null } == null) {
            // Example: squad TPP is present without rank points and squad FPP is missing; neither
            // has points, so both are dropped and the solo pair is built the same way.
            list.clear()
            list.add(favorite.aggregateList?.firstOrNull { ModeType.of(it.queue_size, it.mode) == ModeType.SOLO_COMPETITIVE_TPP }
                ?: UserRankedStatsGroup(1, ModeType.SOLO_COMPETITIVE_TPP.mode))
            list.add(favorite.aggregateList?.firstOrNull { ModeType.of(it.queue_size, it.mode) == ModeType.SOLO_COMPETITIVE_FPP }
                ?: UserRankedStatsGroup(1, ModeType.SOLO_COMPETITIVE_FPP.mode))
        }

        return list
    }

    private fun setUserInfo(favorite: Favorite) {
        val list = setDefaultValue(favorite)

        // False when even the solo pair has no rank points; the card grid then gets no data and
        // the no-season text is shown.
        val isExistRankPoint = list.find { it.aggregate?.stats?.rank_points != null } != null

        PicassoUtils.display(
            itemView.context,
            favorite.avatar_url, containerView.findViewById<ImageView>(R.id.imgProfile), true
        )
        containerView.findViewById<TextView>(R.id.txtName).text = favorite.nickname

        containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(itemView.context, SPAN_COUNT)
        containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView).adapter = TierMyCardRecyclerAdapter(
            itemView.context,
            if (isExistRankPoint) list.take(2) else null
        )
        if (isExistRankPoint) {
            containerView.findViewById<TextView>(R.id.txtNoSeasonData).visibility = View.GONE
        } else {
            containerView.findViewById<TextView>(R.id.txtNoSeasonData).visibility = View.VISIBLE
        }
        // The delete button is wired only when a favorite is bound.
        containerView.findViewById<FrameLayout>(R.id.layoutDelete).setOnClickListener(this)
    }

    override val containerView: View
        get() = itemView

    override fun viewBind(target: Any?) {
        super.viewBind(target)

        when (target) {
            is Favorite -> {
                userNickname = target.nickname.orEmpty()
                containerView.findViewById<View>(R.id.layoutFavoriteEmpty).visibility = View.GONE
                containerView.findViewById<RelativeLayout>(R.id.layoutContentWrapper).visibility = View.VISIBLE
                setUserInfo(target)

                if (isAdLoad)
                    AdMobNativeUtils.loadAds(
                        itemView.context,
                        containerView.findViewById<FrameLayout>(R.id.layoutAdViewContainer), R.layout.layout_home_native_ads,
                        R.string.google_admob_home_native_ads_pubg
                    )
            }
            else -> {
                containerView.findViewById<View>(R.id.layoutFavoriteEmpty).visibility = View.VISIBLE
                containerView.findViewById<RelativeLayout>(R.id.layoutContentWrapper).visibility = View.GONE
            }
        }
        // Both targets get these listeners in every bind, and onClick tells them apart by id.
        containerView.findViewById<View>(R.id.layoutFavoriteEmpty).setOnClickListener(this)
        containerView.findViewById<FrameLayout>(R.id.layoutContent).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Removal is left to the owning adapter, which holds the list.
            R.id.layoutDelete -> adapter.removeMyFavorite()
            R.id.layoutFavoriteEmpty -> ActivityUtils.startActivity(
                itemView.context,
                Intent(itemView.context, MyPlayerActivity::class.java)
            )
            // The last argument tags this screen as the source of the match-history launch.
            R.id.layoutContent -> MatchesActivity.openActivity(itemView.context, userNickname, "myFavorite")
        }
    }

    fun isAdLoad(isAdLoad: Boolean) {
        this.isAdLoad = isAdLoad
    }

    companion object {
        private const val SPAN_COUNT = 2
    }
}
