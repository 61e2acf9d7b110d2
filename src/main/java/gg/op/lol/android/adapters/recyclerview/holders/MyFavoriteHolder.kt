/*
 * Fills the home screen card for the user's favorite summoner, or shows an empty prompt when the
 * bound item is not a Summoner. For a summoner it shows the profile, level, name and the first
 * league entry. It then picks up to three "most played" champions, writing winRate and kda into
 * the Champion objects themselves. Those champions are passed to a nested grid list of
 * MyFavoriteChampionRecyclerAdapter. A native ad loads only if isAdLoad(true) was called before
 * viewBind. Every click on the card goes through this holder's onClick, which uses the summoner
 * saved by the last summoner bind.
 */
package gg.op.lol.android.adapters.recyclerview.holders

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
import gg.op.lol.android.activities.MatchesActivity
import gg.op.lol.android.activities.PlayHistoryActivity
import gg.op.lol.android.adapters.recyclerview.HomeRecyclerAdapter
import gg.op.lol.android.adapters.recyclerview.MyFavoriteChampionRecyclerAdapter
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.Summoner
import kotlinx.android.extensions.LayoutContainer

class MyFavoriteHolder(itemView: View, private val adapter: HomeRecyclerAdapter) : BaseViewHolder(itemView), LayoutContainer, View.OnClickListener {
    /**
     * Kept from the last summoner bind so the play style click can pass it on; it stays null until
     * a Summoner is bound.
     */
    private var summoner: Summoner? = null
    /**
     * Name sent to MatchesActivity on a content click; a null summoner name becomes an empty
     * string.
     */
    private var summonerName = ""
    private var isAdLoad: Boolean = false

    override val containerView: View
        get() = itemView

    /**
     * Must be called before viewBind to take effect, since the flag is only read during a summoner
     * bind.
     */
    fun isAdLoad(adLoad: Boolean) { isAdLoad = adLoad }

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)
        // Any other item, including null, switches the card to the empty prompt. This prompt opens
        // MyPlayerActivity when tapped.
        if (item is Summoner) {
            summoner = item
            summonerName = item.name ?: ""
            // 즐겨찾기 없음 처리
            containerView.findViewById<View>(R.id.layoutFavoriteEmpty).visibility = View.GONE
            // 즐겨찾기 있음 처리
            containerView.findViewById<RelativeLayout>(R.id.layoutMyCard).visibility = View.VISIBLE
            // 정보 설정
            setSummonerInfo(item)

            // 애드몹 광고 처리
            if (isAdLoad) {
                // Runs on every summoner bind while the flag is set, so a re-bind requests ads
                // again into the same container.
                AdMobNativeUtils.loadAds(
                    itemView.context, containerView.findViewById<FrameLayout>(R.id.layoutAdViewContainer), R.layout.layout_home_native_ads,
                    R.string.google_admob_home_native_ads_lol
                )
            }
        } else {
            // 즐겨찾기 없음 처리
            containerView.findViewById<View>(R.id.layoutFavoriteEmpty).findViewById<TextView>(R.id.txtEmptyCard).setText(R.string.lol_input_your_summoner_id)
            containerView.findViewById<View>(R.id.layoutFavoriteEmpty).visibility = View.VISIBLE
            // 즐겨찾기 있음 처리
            containerView.findViewById<RelativeLayout>(R.id.layoutMyCard).visibility = View.GONE
        }

        // All four listeners are reset on each bind and point at this holder, so onClick picks the
        // action by view id.
        containerView.findViewById<FrameLayout>(R.id.layoutDelete).setOnClickListener(this)
        containerView.findViewById<View>(R.id.layoutFavoriteEmpty).setOnClickListener(this)
        containerView.findViewById<FrameLayout>(R.id.layoutContent).setOnClickListener(this)
        containerView.findViewById<FrameLayout>(R.id.layoutPlayStyle).setOnClickListener(this)
    }

    private fun setSummonerInfo(summoner: Summoner) {
        val context = itemView.context
        // 프로필 이미지
        PicassoUtils.display(context, summoner.profileImageUrl, containerView.findViewById<ImageView>(R.id.imgProfile), true)
        // 레벨
        containerView.findViewById<TextView>(R.id.txtLevel).text = summoner.level
        // 소환사명
        containerView.findViewById<TextView>(R.id.txtName).text = summoner.name

        // 티어
        val leagues = summoner.leagues
        // Only the first league entry is shown; a null or empty list blanks the tier and hides the
        // divider and LP.
        if (!leagues.isNullOrEmpty()) {
            val league = leagues[0]
            PicassoUtils.display(itemView.context, league.tierRank?.imageUrl, containerView.findViewById<ImageView>(R.id.imgTier))
            containerView.findViewById<TextView>(R.id.txtTier).text = league.tierRank?.tierDivision
            containerView.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.txtLP).visibility = View.VISIBLE
            // Kotlin's nullable equals returns false for a null tier, so a missing tier is treated
            // as ranked and keeps the divider and LP visible.
            if (league.tierRank?.tier.equals("unranked", ignoreCase = true)) {
                containerView.findViewById<View>(R.id.viewLine).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.txtLP).visibility = View.GONE
            } else {
                // The grouping flag adds thousands separators, so 1234 LP shows as "1,234 LP" in
                // an English locale; a null lp gives empty text.
                val lp = if (league.tierRank?.lp != null) String.format("%,d LP", league.tierRank?.lp) else ""
                containerView.findViewById<TextView>(R.id.txtLP).text = lp
            }
        } else {
            containerView.findViewById<TextView>(R.id.txtTier).text = ""
            containerView.findViewById<View>(R.id.viewLine).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.txtLP).visibility = View.GONE
        }

        // A missing statsSummary and an empty champion list both end in the same "no champion
        // info" state.
        summoner.statsSummary?.let { stat ->
            // 모스트 챔피언
            val champions = stat.championsList
            if (!champions.isNullOrEmpty()) {
                // 모스트 처리
                val mostChampions = getMostChampions(champions)

                containerView.findViewById<TextView>(R.id.txtNoChampionInfo).visibility = View.GONE
                containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                // 리싸이클러뷰 설정
                containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(
                    context,
                    if (mostChampions.size <= 3) mostChampions.size else 3
                )
                containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView).adapter = MyFavoriteChampionRecyclerAdapter(context, mostChampions)
            } else {
                containerView.findViewById<TextView>(R.id.txtNoChampionInfo).visibility = View.VISIBLE
                containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView).visibility = View.GONE
            }
        } ?: run {
            containerView.findViewById<TextView>(R.id.txtNoChampionInfo).visibility = View.VISIBLE
            containerView.findViewById<DisabledTouchRecyclerView>(R.id.recyclerView).visibility = View.GONE
        }
    }

    /**
     * setWinRate and setKDA change the given Champion objects in place and return the same list.
     * The sort then ranks by games, with ties broken by winRate and then kda, all highest first.
     * Only the first three are kept.
     */
    private fun getMostChampions(list: List<Champion>): List<Champion> {
        // 승률 설정
        val listPickWinRate = setWinRate(list)
        // KDA 설정
        val listKDARate = setKDA(listPickWinRate)

        // 판수 & 승률 & KDA 순 정렬
        val sortedList = listKDARate.sortedWith(
            compareByDescending<Champion> { it.games }.thenByDescending { it.winRate }.thenByDescending { it.kda }
        )

        return if (sortedList.size > 3) {
            sortedList.subList(0, 3)
        } else {
            sortedList
        }
    }

    private fun setWinRate(list: List<Champion>): List<Champion> {
        list.forEach {
            // Missing win or loss counts are treated as zero.
            val wins: Float = it.wins?.toFloat() ?: 0F
            val losses: Float = it.losses?.toFloat() ?: 0F

            // No losses gives 100 even with no wins, for example 0 wins and 0 losses. Otherwise 3
            // wins and 1 loss give 3 / 4 * 100 = 75.
            it.winRate = if (losses == 0F) {
                100F
            } else {
                (wins / (wins + losses)) * 100F
            }
        }

        return list
    }

    private fun setKDA(list: List<Champion>): List<Champion> {
        list.forEach {
            val kills = it.kills?.toFloat() ?: 0F
            val assists = it.assists?.toFloat() ?: 0F
            // Deaths stay an Int so the zero check is exact before the division promotes it to
            // Float.
            val deaths = it.deaths ?: 0

            // Zero deaths gives Float.MAX_VALUE, which sorts above any real ratio and shows as
            // "Perfect". For example, 5 kills, 7 assists and 4 deaths give (5 + 7) / 4 = 3.0.
            it.kda = if (deaths == 0) {
                Float.MAX_VALUE
            } else {
                (kills + assists) / deaths
            }
        }

        return list
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id does nothing.
        when (v?.id) {
            // Removal is left to the owning HomeRecyclerAdapter.
            R.id.layoutDelete -> adapter.removeMyFavorite()
            R.id.layoutFavoriteEmpty -> MyPlayerActivity.openActivity(itemView.context)
            R.id.layoutContent -> MatchesActivity.openActivity(itemView.context, summonerName, "myFavorite")
            // Passes whatever summoner the last summoner bind saved, which is null if none has
            // been bound yet.
            R.id.layoutPlayStyle -> PlayHistoryActivity.openActivity(itemView.context, summoner, "home")
        }
    }
}
