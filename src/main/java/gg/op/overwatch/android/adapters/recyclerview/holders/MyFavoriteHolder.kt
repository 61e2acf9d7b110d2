/*
 * Binds the home screen's favorite-player card. A Profile fills in the portrait, level, name, tier
 * and a three-column per-role summary, while any other item, null included, shows the empty
 * placeholder. viewBind switches between the two layouts, stores encodedId and calls
 * setProfileInfo. It then makes this holder the click listener of the delete, placeholder and
 * content views, so onClick can route by view id to removeMyFavorite, MatchesActivity or
 * MyPlayerActivity. A native ad is loaded only when isAdLoad was set true before binding.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.common.activities.MyPlayerActivity
import gg.op.common.utils.AdMobNativeUtils
import gg.op.lol.android.R
import gg.op.overwatch.android.activities.MatchesActivity
import gg.op.overwatch.android.adapters.recyclerview.HomeRecyclerAdapter
import gg.op.overwatch.android.adapters.recyclerview.PositionSummaryRecyclerAdapter
import gg.op.overwatch.android.enums.PositionType
import gg.op.overwatch.android.models.profile.PositionSummary
import gg.op.overwatch.android.models.profile.Profile

class MyFavoriteHolder(itemView: View, private val adapter: HomeRecyclerAdapter) : BaseViewHolder(itemView) {
    private var encodedId: String? = null
    /**
     * Read only while a Profile is bound, so changing it after viewBind has no effect until the
     * next bind.
     */
    private var isAdLoad = false

    fun isAdLoad(isAdLoad: Boolean) {
        this.isAdLoad = isAdLoad
    }

    override val containerView: View
        get() = itemView

    override fun onClick(v: View?) {
        // A null view or any other id does nothing.
        when(v?.id) {
            R.id.layoutDelete -> {
                adapter.removeMyFavorite()
            }

            R.id.layoutContent -> {
                MatchesActivity.openActivity(itemView.context, encodedId, "myFavorite")
            }

            R.id.layoutFavoriteEmpty -> {
                MyPlayerActivity.openActivity(itemView.context)
            }
        }
    }

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)

        (item as? Profile)?.run {
            // Qualified because inside run, this is the Profile, whose own encodedId would
            // otherwise shadow the holder's field.
            this@MyFavoriteHolder.encodedId = this.encodedId

            with(containerView.findViewById<View>(R.id.layoutFavoriteEmpty)) {
                visibility = View.GONE
            }

            with(containerView.findViewById<RelativeLayout>(R.id.layoutContentWrapper)) {
                visibility = View.VISIBLE
            }

            setProfileInfo(this)

            // Runs on every Profile bind while the flag is true, so each rebind loads the ad
            // again.
            if (isAdLoad) {
                AdMobNativeUtils.loadAds(itemView.context, containerView.findViewById<FrameLayout>(R.id.layoutAdViewContainer), R.layout.layout_home_native_ads, R.string.google_admob_home_native_ads_overwatch)
            }
        } ?: run {
            with(containerView.findViewById<View>(R.id.layoutFavoriteEmpty)) {
                visibility = View.VISIBLE
            }

            with(containerView.findViewById<RelativeLayout>(R.id.layoutContentWrapper)) {
                visibility = View.GONE
            }
        }


        // Listeners are attached in both branches, so the placeholder stays clickable and the
        // delete button is always wired.
        with(containerView.findViewById<FrameLayout>(R.id.layoutDelete)) {
            setOnClickListener(this@MyFavoriteHolder)
        }

        with(containerView.findViewById<View>(R.id.layoutFavoriteEmpty)) {
            setOnClickListener(this@MyFavoriteHolder)
        }

        with(containerView.findViewById<RelativeLayout>(R.id.layoutContent)) {
            setOnClickListener(this@MyFavoriteHolder)
        }
    }

    private fun setProfileInfo(profile: Profile) {
        with(containerView.findViewById<ImageView>(R.id.imgProfile)) {
            PicassoUtils.display(itemView.context, profile.portraitUrl, this, true)
        }

        with(containerView.findViewById<TextView>(R.id.txtLevel)) {
            // A null level shows as "0".
            text = String.format("%,d", profile.level ?: 0)
        }

        with(containerView.findViewById<TextView>(R.id.txtName)) {
            text = profile.name
        }

        val imgTier = containerView.findViewById<ImageView>(R.id.imgTier)

        // A null or false flag takes the quick-play branch, which shows the quick icon and
        // timePlayed in place of a rank.
        if (profile.competitive == true) {
            with(containerView.findViewById<TextView>(R.id.txtTier)) {
                // A rank of null or 0 hides the icon and shows the positioning text; 2450 shows
                // the icon and "2,450". Visibility is set both ways because the view is recycled.
                text = if (profile.competitiveRank != null && profile.competitiveRank != 0) {
                    with(imgTier) {
                        visibility = View.VISIBLE
                        PicassoUtils.display(itemView.context, profile.rankIcon, this)
                    }

                    String.format("%,d", profile.competitiveRank)
                } else {
                    imgTier.visibility = View.GONE

                    itemView.context.getString(R.string.overwatch_rank_positioning)
                }
            }
        } else {
            imgTier.visibility = View.VISIBLE
            imgTier.setImageResource(R.drawable.svg_icon_ow_quick)

            with(containerView.findViewById<TextView>(R.id.txtTier)) {
                text = profile.timePlayed
            }
        }

        // Stays empty unless all three roles are present, in which case the grid shows no entries.
        var positionSummarys: MutableList<PositionSummary> = mutableListOf()

        profile.skillRank?.apply {
            if (damage != null && support != null && tank != null) {
                // The order is tank, damage, support, and positionType is assigned by index. This
                // mutates the PositionSummary objects held by profile.skillRank, and damage is
                // tagged OFFENCE.
                positionSummarys = mutableListOf(tank, damage, support)

                positionSummarys.run {
                    this[0].positionType = PositionType.TANK
                    this[1].positionType = PositionType.OFFENCE
                    this[2].positionType = PositionType.SUPPORT
                }
            }
        }

        with(containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView)) {
            // Three columns, one per role; a new layout manager and adapter are created on each
            // bind.
            layoutManager = GridLayoutManager(itemView.context, 3)
            adapter = PositionSummaryRecyclerAdapter(itemView.context, positionSummarys)
        }
    }
}
