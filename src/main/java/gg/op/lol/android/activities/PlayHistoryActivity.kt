/*
 * Shows a summoner's scorecard for one champion at a time: a header with profile and first league
 * tier, a horizontal row of the summoner's champions, and, for the chosen champion, a score
 * summary, a six-axis radar chart, counter champions, best and worst games and achievements.
 * onCreate takes the summoner from the shared ExtendedDataHolder or from saved state, fills the
 * header and asks the presenter through callHistoryIndex. The presenter holds this activity as its
 * view, and the contract overrides at the end fill the screen from what it returns. Taps on any
 * champion but the first are intercepted while the adapter reports isUnlocked false: a rewarded
 * video ad is shown if one is ready, otherwise the list is unlocked directly. One onClick opens
 * other screens using champion and summoner fields stored by earlier callbacks.
 */
package gg.op.lol.android.activities

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.squareup.otto.Subscribe

import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.adapter.decorations.HorizontalSpacingItemDecoration
import gg.op.base.callback.IAdapterCallback
import gg.op.base.callback.event.ClickChampScoreItem
import gg.op.base.http.BaseParser
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.DateUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.PrefUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.listener.OnOffsetChangedListener
import gg.op.lol.android.R
import gg.op.lol.android.activities.presenters.PlayHistoryViewContract
import gg.op.lol.android.activities.presenters.PlayHistoryViewPresenter
import gg.op.lol.android.adapters.recyclerview.AchievementRecyclerAdapter
import gg.op.lol.android.adapters.recyclerview.ChampionScoreSectionRecyclerAdapter
import gg.op.lol.android.adapters.recyclerview.CounterChampionRecyclerAdapter
import gg.op.lol.android.adapters.recyclerview.MyChampionRecyclerAdapter
import gg.op.lol.android.dialogs.ChampionRecommendDialog
import gg.op.lol.android.enums.GameResultType
import gg.op.lol.android.models.Summoner
import gg.op.lol.android.models.playstyle.Achievement
import gg.op.lol.android.models.playstyle.AchievementSection
import gg.op.lol.android.models.playstyle.ChampScore
import gg.op.lol.android.models.playstyle.CounterChampion
import gg.op.lol.android.models.playstyle.MyChamp
import gg.op.lol.android.models.playstyle.PlayHistory
import gg.op.lol.android.models.playstyle.WorstBestGame
import gg.op.lol.android.utils.LolEventTracker
import gg.op.lol.android.utils.LolUtils

import kotlinx.android.synthetic.main.activity_play_style.*

class PlayHistoryActivity :
        BaseActivity(),
        PlayHistoryViewContract.View,
        RewardedVideoAdListener {

    // Built lazily on first use, which is the callHistoryIndex call in onCreate's Summoner branch;
    // if the extra is not a Summoner the presenter is never created.
    private val presenter by lazy {
        PlayHistoryViewPresenter(getCtx(), this)
    }
    // One fade-in instance is reused by setChampScoreValue each time the score box changes.
    private val animation by lazy {
        AnimationUtils.loadAnimation(getCtx(), R.anim.fade_in)
    }
    // Created in initViews and attached to recyclerView only when setupChampionRecyclerView runs;
    // it stays null if onCreate got no Summoner, so every use goes through safe calls.
    private var adapter: MyChampionRecyclerAdapter? = null
    // Shared by reference with the adapter and filled only while empty, so later presenter
    // responses neither replace nor duplicate the champion row.
    private val list = mutableListOf<MyChamp>()
    // Replaced by settingRewardedVideoAd on create and again after each ad closes; the lifecycle
    // methods forward pause, resume and destroy to whichever instance is current.
    private var rewardedVideoAd: RewardedVideoAd? = null
    // Kept across reloads so setupChampionRecyclerView can scroll back to and re-highlight the
    // champion last tapped; it starts at the first item.
    private var selectedPosition: Int = 0  // 선택된 챔피언 position

    /**
     * Champion
     */
    private var championName: String? = null
    // Set in setupChampionInfo by matching data.championId against myChampList; it stays null
    // until the first response or when no entry matches, and is passed unchanged to the ranking,
    // recommend and achievement screens.
    private var championImage: String? = null
    // Taken straight from the response, so it can be set even when the image and name lookups find
    // no match.
    private var championId: Int? = null
    // Filled by setupHeaderView from the first league only; it stays null when the summoner has no
    // leagues and is forwarded to ChampionScoreRankActivity.
    private var tierString: String? = null       // 티어 (다이아)
    private var imgTierString: String? = null    // 티어 이미지

    /**
     * Summoner
     */

    private var summoner: Summoner? = null
    // Query key for every callHistoryIndex call; an empty string is sent when it is null.
    private var summonerName: String? = null
    // Forwarded to MatchDetailActivity from the best and worst game links.
    private var summonerId: String? = null       // 소환사 ID

    /**
     * AdMob Failed Value
     */

    private var isAdLoadFailed = null as Boolean?

    companion object {
        // Passes the summoner through the shared ExtendedDataHolder under the key summoner, which
        // onCreate reads and then clears, and starts the screen with a bare Intent; referral only
        // labels the visit event.
        fun openActivity(context: Context,
                         summoner: Summoner?,
                         referral: String) {
            ExtendedDataHolder.getInstance().putExtra("summoner", summoner)
            ActivityUtils.startActivity(context, Intent(context, PlayHistoryActivity::class.java))
            LolEventTracker.logEventChampScorecardVisit(context, referral)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_style)
        // The ad starts loading before the summoner is checked, so it is requested even when the
        // screen has no Summoner to show.
        settingRewardedVideoAd()

        // The summoner comes through the shared holder, not intent extras. It is cleared right
        // after reading so a stale summoner is not picked up by a later open; a recreated screen
        // reads it back from its saved state.
        val extra = savedInstanceState?.getSerializable("summoner") ?: ExtendedDataHolder.getInstance().getExtra("summoner")
        ExtendedDataHolder.getInstance().clear()

        // Only a Summoner sets up the screen; any other value or null leaves the layout without
        // listeners, header or presenter call.
        when (extra) {
            is Summoner -> {
                this.summoner = extra
                this.summonerId = extra.id
                this.summonerName = extra.name

                initViews()
                setupHeaderView(extra)

                // The first request passes null as its second argument; champion taps later pass
                // the value given by the adapter callback.
                this.presenter.callHistoryIndex(this.summonerName ?: "", null)
            }
        }
    }

    // Stores the summoner under the same key onCreate checks first, so a recreated activity gets
    // it back even though the holder was already cleared.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("summoner", summoner)
    }

    // The rewarded ad follows the activity lifecycle through these pause, resume and destroy
    // calls.
    override fun onPause() {
        super.onPause()
        this.rewardedVideoAd?.pause(this)
    }

    override fun onResume() {
        super.onResume()
        this.rewardedVideoAd?.resume(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.rewardedVideoAd?.destroy(this)
    }

    // One handler for every layout registered in initViews; each branch reads state saved by
    // earlier callbacks, so before setupChampionInfo has run the champion fields are passed on as
    // null.
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layoutClose -> ActivityUtils.finishActivity(getCtx())
            R.id.layoutChampionRanking -> {
                ChampionScoreRankActivity.openActivity(
                        getCtx(),
                        summonerName,
                        championId,
                        championImage,
                        imgTierString,
                        tierString
                )
                LolEventTracker.logEventChampScorecardClickRank(getCtx())
            }
            R.id.layoutChampionRecommend -> {
                ChampionRecommendDialog(getCtx(), championId, championName).show()
                LolEventTracker.logEventChampScorecardClickForYou(getCtx())
            }
            R.id.layoutBestMore -> {
                // The image tag is set only by setupBestWorstGame, so while it is null no best
                // game has been shown and the tap does nothing; the game id comes from the clicked
                // layout's tag and the result code from the image tag.
                imgBestChamp?.let {
                    if (it.tag != null)
                        MatchDetailActivity.openActivity(
                                getCtx(),
                                view?.tag.toString(),
                                summonerId,
                                (imgBestChamp.tag as GameResultType).code,
                                "scorecard"
                        )
                }
            }
            // Same flow as the best branch, reading the worst-game image and layout tags.
            R.id.layoutWorstMore -> {
                imgWorstChamp?.let {
                    if (it.tag != null)
                        MatchDetailActivity.openActivity(
                                getCtx(),
                                view?.tag.toString(),
                                summonerId,
                                (imgWorstChamp.tag as GameResultType).code,
                                "scorecard"
                        )
                }
            }
            R.id.layoutMoreAchievement -> {
                // The tag holds the JSON written by setupAchievement; with no achievements shown
                // it is unset and the tap is ignored.
                view?.tag?.let {
                    AllAchievementActivity.openActivity(
                            getCtx(),
                            summonerName,
                            championImage,
                            it.toString()
                    )
                    LolEventTracker.logEventChampScorecardClickAchieve(getCtx())
                }
            }
        }
    }

    /**
     * 게임 결과 판단
     */
    private fun getGameResult(isWin: Boolean): GameResultType {
        // Callers pass false when the result is unknown, so missing data is shown as a loss.
        return when {
            isWin -> GameResultType.WIN
            else -> GameResultType.LOSS
        }
    }

    // Turns a percentile into a top share by subtracting it from 100, e.g. a summary of 87.5 gives
    // 12.5; null gives 0.0.
    private fun getTopPercent(percent: Double?): Double {
        if (percent == null) return 0.0
        return 100.0 - percent
    }

    private fun initViews() {
        layoutClose.setOnClickListener(this)
        layoutChampionRanking.setOnClickListener(this)
        layoutChampionRecommend.setOnClickListener(this)
        layoutBestMore.setOnClickListener(this)
        layoutWorstMore.setOnClickListener(this)
        layoutMoreAchievement.setOnClickListener(this)
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getCtx(), R.color.Main500))
        // Both ends of the spinner offset are 240dp and pull-to-refresh is disabled, so the
        // spinner only appears when showRefreshLoading sets isRefreshing.
        refreshLayout.setProgressViewOffset(false, resources.getDimensionPixelSize(R.dimen.dp_240), resources.getDimensionPixelSize(R.dimen.dp_240))
        refreshLayout.isEnabled = false
        appBarLayout.addOnOffsetChangedListener(OnOffsetChangedListener(arrayListOf<View>(imgProfileToolbar, viewLine), 0.4f))
        // The adapter receives the backing list and this callback, which gets the tapped position
        // and the champion value to request.
        this.adapter = MyChampionRecyclerAdapter(getCtx(), list, object : IAdapterCallback {
            override fun callback(position: Int, value: String?) {
                // While the adapter is locked, every tap except position 0 takes the ad path and
                // neither changes the selection nor reloads data.
                if (adapter?.isUnlocked == false
                        && position != 0
                ) {
                    // An ad is shown when it reports loaded or when onRewardedVideoAdLoaded set
                    // isAdLoadFailed to false; a null state (still loading or just closed) or true
                    // (failed) unlocks the list at once and shows the no-ads toast.
                    if (rewardedVideoAd?.isLoaded == true
                            || isAdLoadFailed == false) {
                        rewardedVideoAd?.show()
                    } else  {
                        unLockedChampionList()
                        ViewUtils.showToast(getCtx(), R.string.message_no_ads)
                    }
                } else {
                    // Unlocked taps, and any tap on the first item, record the position, highlight
                    // it and request history for that champion; setupChampionRecyclerView reuses
                    // selectedPosition afterwards.
                    this@PlayHistoryActivity.selectedPosition = position
                    val adapter = recyclerView.adapter
                    (adapter as MyChampionRecyclerAdapter).setSelectedPosition(selectedPosition)
                    presenter.callHistoryIndex(summonerName ?: "", value)
                    LolEventTracker.logEventChampScorecardClickChampions(getCtx())
                }
            }
        })
    }

    /**
     * 현재 시즌 여부
     */
    private fun isActivity(isActive: Boolean?, seasonName: String?) {
        // The season message shows only when isActive is exactly false; null and true both hide
        // it.
        when (isActive) {
            false -> {
                txtActive.visibility = VISIBLE
                txtActive.text = getString(R.string.lol_season_message)
            }
            else -> txtActive.visibility = GONE
        }
    }

    private fun makeNickname(summonerName: String?): SpannableString {
        // Appends 's and bolds only the name part, e.g. Abc becomes Abc's with a bold span over
        // indices 0 to 3.
        val editSummonerName = "${summonerName}'s"
        val spannableString = SpannableString(editSummonerName)
        spannableString.setSpan(
                StyleSpan(Typeface.BOLD), 0, summonerName?.length ?: 0, 0
        )
        return spannableString
    }

    /**
     * 챔피언 이름이 포함된 타이틀 변형
     */
    private fun makeSectionTitle(
            sectionTitle: String,
            championName: String
    ): SpannableString {
        // The placeholder's index is found in the raw title and reused in the replaced text, which
        // lines up because the champion name starts where the placeholder began. For example, "vs
        // {::champ::}" with Abc gives "vs Abc" with indices 3 to 6 colored. Titles are expected to
        // contain the placeholder, since its index is the span start.
        val selector = "{::champ::}"
        val spannableString = SpannableString(sectionTitle)
        val championNamePosition = spannableString.indexOf(selector)
        val sectionTitleNormalize = sectionTitle.replace(selector, championName)

        val normalizeSpannableString = SpannableString(sectionTitleNormalize)
        normalizeSpannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(getCtx(), R.color.Main500)),
                championNamePosition,
                championNamePosition + championName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return normalizeSpannableString
    }

    // Used by both the initial summary in setupChampionScore and ClickChampScoreItem bus events,
    // so the box shows whichever score was set last; each update replays the fade-in.
    private fun setChampScoreValue(value: String, title: String) {
        txtScore.text = value
        txtScoreLabel.text = title
        layoutScore.startAnimation(animation)
    }

    /**
     * 광고 기본 값 설정
     */

    private fun settingRewardedVideoAd() {
        // Takes the rewarded video ad instance for this activity, registers this activity as
        // listener and starts loading the champion-score ad unit; the outcome arrives in the
        // listener callbacks below.
        this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        this.rewardedVideoAd?.rewardedVideoAdListener = this
        this.rewardedVideoAd?.loadAd(getString(R.string.google_admob_champ_score_rewarded),
                AdRequest.Builder().build())
    }

    // Unlocking happens only when the reward is granted, not when the ad opens or closes, so
    // closing it early leaves the list locked.
    override fun onRewarded(rewardItem: RewardItem?) {
        unLockedChampionList()
    }

    override fun onRewardedVideoAdClosed() {
        // Loads the next ad once one closes, so a later locked tap can show one. isAdLoadFailed
        // is cleared until that load reports back.
        isAdLoadFailed = null
        settingRewardedVideoAd()
    }

    // A loaded ad lets the next locked tap show it.
    override fun onRewardedVideoAdLoaded() {
        isAdLoadFailed = false
    }

    // The remaining listener events need no handling here.
    override fun onRewardedVideoCompleted() {}

    override fun onRewardedVideoStarted() {}

    override fun onRewardedVideoAdOpened() {}

    override fun onRewardedVideoAdLeftApplication() {}

    // After a failed load, the next locked tap unlocks without an ad.
    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        isAdLoadFailed = true
    }

    // Shows at most four of the first list in a four-column grid and stores the second list as
    // JSON on the more button; setupChampionInfo passes topAchievements first and allAchievements
    // second.
    private fun setupAchievement(allAchievements: List<Achievement>?, achievementList: List<AchievementSection>?) {
        if (allAchievements.isNullOrEmpty()) {
            layoutNoResultAchievements.visibility = VISIBLE
            achievementRecyclerView.visibility = GONE
        } else {
            layoutNoResultAchievements.visibility = GONE
            achievementRecyclerView.visibility = VISIBLE
            achievementRecyclerView.layoutManager = GridLayoutManager(getCtx(), 4)
            achievementRecyclerView.adapter = AchievementRecyclerAdapter(getCtx(), R.layout.recycler_lol_achievement_full_width_item, allAchievements.take(4))

            // This JSON tag is what the layoutMoreAchievement click branch reads and hands to
            // AllAchievementActivity.
            layoutMoreAchievement.tag = BaseParser.getStringJson(achievementList)
        }
    }

    // Each entry with isBest true fills the best card, and every other entry, including a null
    // isBest, fills the worst card; a later entry of the same kind overwrites an earlier one.
    private fun setupBestWorstGame(worstBestGames: List<WorstBestGame>?) {
        if (worstBestGames.isNullOrEmpty()) {
            layoutNoResultBestWorst.visibility = VISIBLE
            layoutBestWorstContent.visibility = GONE
        } else {
            layoutNoResultBestWorst.visibility = GONE
            layoutBestWorstContent.visibility = VISIBLE

            worstBestGames.forEach {
                // Both cards show championImage, which setupChampionInfo sets before calling this,
                // next to the entry's own imageUrl.
                if (it.isBest == true) {
                    // 베스트 게임
                    PicassoUtils.display(getCtx(),
                            championImage,
                            imgBestChamp, true
                    )
                    PicassoUtils.display(getCtx(), it.imageUrl,
                            imgBestChampVs, true
                    )

                    // A null count leaves the field empty, because setText(null) shows an empty
                    // string.
                    txtKillBest.text = it.kills?.toString()
                    txtDeathBest.text = it.deaths?.toString()
                    txtAssistBest.text = it.assists?.toString()
                    txtKDABest.text = it.kda

                    // 승/패
                    txtBestWinLose.setText(if (it.isWin == true) {
                        R.string.lol_win_short
                    } else {
                        R.string.lol_lose_short
                    })
                    txtBestWinLose.setBackgroundResource(if (it.isWin == true) {
                        R.drawable.oval_main_500
                    } else {
                        R.drawable.oval_red_500
                    })

                    // 태그 매칭
                    imgBestChamp.tag = getGameResult(it.isWin ?: false)
                    // These two tags are what the layoutBestMore click reads: the result type for
                    // its code and the game id, with an empty string when the id is missing.
                    layoutBestMore.tag = it.gameId ?: ""
                } else {
                    // 워스트 게임
                    PicassoUtils.display(getCtx(),
                            championImage,
                            imgWorstChamp, true
                    )
                    PicassoUtils.display(getCtx(), it.imageUrl,
                            imgWorstChampVs, true
                    )

                    txtKillWorst.text = it.kills?.toString()
                    txtDeathWorst.text = it.deaths?.toString()
                    txtAssistWorst.text = it.assists?.toString()
                    txtKDAWorst.text = it.kda

                    // 승/패
                    txtWorstWinLose.setText(if (it.isWin == true) {
                        R.string.lol_win_short
                    } else {
                        R.string.lol_lose_short
                    })
                    txtWorstWinLose.setBackgroundResource(if (it.isWin == true) {
                        R.drawable.oval_main_500
                    } else {
                        R.drawable.oval_red_500
                    })

                    // 태그 매칭
                    imgWorstChamp.tag = getGameResult(it.isWin ?: false)
                    // Worst-card counterpart of the best tags, read by the layoutWorstMore branch.
                    layoutWorstMore.tag = it.gameId ?: ""
                }
            }
        }
    }

    private fun setupChampionScore(data: PlayHistory) {
        championScoreRecyclerView.layoutManager = LinearLayoutManager(getCtx(), RecyclerView.HORIZONTAL, false)
        championScoreRecyclerView.adapter = ChampionScoreSectionRecyclerAdapter(getCtx(), data.champScores, data.champScoreValues, data.avgChampScoreValues)

        // The doubled percent sign prints a literal %, e.g. a summary of 87.5 yields the
        // top-percent label followed by 12.5%, and a score of 72.34 yields 72.3.
        val percentLabel = "%s %.1f%%"
        val percentValue = "%.1f"
        val topPercent = getTopPercent(data.champScores?.summary)
        val finalPercentLabel = String.format(percentLabel, getString(R.string.lol_top_percent), topPercent)
        val finalPercentValue = String.format(percentValue, data.champScoreValues?.summary ?: 0.0)

        setChampScoreValue(finalPercentValue, finalPercentLabel)
    }

    // Draws two six-point radar sets on a 0 to 100 axis: the champion's six scores and a fixed
    // ring at 60 on every axis. The fixed set is added first, so the champion set comes after it
    // in the data.
    private fun setupChart(champScores: ChampScore?) {
        val webLineWidth = 1f            // Flat Char의 선의 두께
        val webLineWidthInner = 1f       // Flat Char의 테투리선의 두께
        val webColor = ContextCompat.getColor(getCtx(), R.color.Gray200)
        val webColorInner = ContextCompat.getColor(getCtx(), R.color.Gray200)

        val xAxisTextSize = 12f
        val yAxisTextSize = 0f

        chart.webLineWidth = webLineWidth
        chart.webLineWidthInner = webLineWidthInner
        chart.webColor = webColor
        chart.webColorInner = webColorInner
        chart.setRotationEnabled(false)

        val l = chart.legend
        l.isEnabled = false
        chart.description = null
        chart.setTouchEnabled(false)

        /**
         * 인게임 성장도
         */
        val kda = champScores?.kda?.toFloat() ?: 0f
        // A missing score falls back to 0, the axis minimum.
        val damage = champScores?.damage?.toFloat() ?: 0f
        val vision = champScores?.vision?.toFloat() ?: 0f
        val survival = champScores?.survival?.toFloat() ?: 0f
        val growth = champScores?.growth?.toFloat() ?: 0f
        val objectItem = champScores?.objectItem?.toFloat() ?: 0f

        val kdaEntry = RadarEntry(kda)
        val damageEntry = RadarEntry(damage)
        val visionEntry = RadarEntry(vision)
        val survivalEntry = RadarEntry(survival)
        val growthEntry = RadarEntry(growth)
        val objectItemEntry = RadarEntry(objectItem)

        // Entry order fixes the axis order, index 0 kda through 5 objectItem, which the x-axis
        // formatter below maps to labels.
        val flatGraphArray = arrayListOf(
                kdaEntry,
                damageEntry,
                visionEntry,
                survivalEntry,
                growthEntry,
                objectItemEntry
        )

        /**
         * 전투력, 전투력 평균의 편의를 위해 임의의 Flat Char 빈 Entry값을 설정합니다.
         */
        val averageFlatGraphArray = arrayListOf(
                RadarEntry(60.0F),
                RadarEntry(60.0F),
                RadarEntry(60.0F),
                RadarEntry(60.0F),
                RadarEntry(60.0F),
                RadarEntry(60.0F)
        )

        /**
         * set1 : 전투력 데이터
         * set2 : 전투력 평균 데이터
         */
        val set1 = RadarDataSet(flatGraphArray, "")
        // Both sets use empty labels because the legend is disabled.
        val set2 = RadarDataSet(averageFlatGraphArray, "")

        set1.color = ContextCompat.getColor(getCtx(), R.color.Main500)
        set1.lineWidth = 2f

        set2.color = ContextCompat.getColor(getCtx(), R.color.Gray300)
        set2.lineWidth = 2f


        val sets = ArrayList<IRadarDataSet>()
        sets.add(set2)
        sets.add(set1)

        val data = RadarData(sets)
        data.setDrawValues(false)
        data.setValueTextSize(8f)

        val xAxis = chart.xAxis
        val yAxis = chart.yAxis

        xAxis.textSize = xAxisTextSize
        xAxis.yOffset = 0f
        xAxis.xOffset = 0f

        // Forcing six labels over 0 to 100 gives web rings in steps of 20; the labels themselves
        // are hidden.
        yAxis.setLabelCount(6, true)
        yAxis.textSize = yAxisTextSize
        yAxis.axisMinimum = 0f
        yAxis.axisMaximum = 100f
        yAxis.setDrawLabels(false)

        var rank = resources.getStringArray(R.array.lol_champ_score_rank)
                .toMutableList()

        // The first string of lol_champ_score_rank is dropped and the rest label the axes by
        // index; the modulo keeps the index in range, e.g. with six labels an x value of 7 maps to
        // index 1.
        rank = rank.asSequence()
                .drop(1)
                .toMutableList()

        xAxis.setValueFormatter { value, _ -> rank[(value % rank.size).toInt()] }
        xAxis.textColor = ContextCompat.getColor(getCtx(), R.color.Gray500)

        yAxis.textColor = ContextCompat.getColor(getCtx(), R.color.Gray500)

        chart.data = data
        chart.invalidate()
    }

    private fun setupCounterChampion(data: List<CounterChampion>?) {
        // Null or empty shows the no-result layout; otherwise a fresh vertical adapter is bound on
        // each call.
        if (data.isNullOrEmpty()) {
            layoutNoResultCounter.visibility = VISIBLE
            counterChampRecyclerView.visibility = GONE
        } else {
            layoutNoResultCounter.visibility = GONE
            counterChampRecyclerView.visibility = VISIBLE
            counterChampRecyclerView.layoutManager = LinearLayoutManager(getCtx())
            counterChampRecyclerView.adapter = CounterChampionRecyclerAdapter(getCtx(), data)
        }
    }

    // Called once from onCreate; only the first league fills the tier image and text and the tier
    // fields later passed to the ranking screen.
    private fun setupHeaderView(summoner: Summoner) {
        /**
         * Profile Image Set
         */

        PicassoUtils.display(getCtx(), summoner.profileImageUrl, imgProfile, true)

        txtLevel.text = summoner.level         // 레벨
        txtName.text = makeNickname(summoner.name)

        /**
         * Tier Image Set
         */
        val leagues = summoner.leagues
        if (!leagues.isNullOrEmpty()) {
            val item = leagues[0]

            PicassoUtils.display(getCtx(), item.tierRank?.imageUrl, imgTier)
            txtTier.text = item.tierRank?.tierDivision

            imgTierString = item.tierRank?.imageUrl
            tierString = item.tierRank?.tierDivision
        }
    }

    private fun unLockedChampionList() {
        // Marks the adapter unlocked and redraws every row, then stores today's date-time in
        // preferences under key_pref_lol_champ_score_unlock_date.
        adapter?.setUnlockValue(true)
        adapter?.notifyDataSetChanged()
        PrefUtils.putPref(getCtx(),
                "key_pref_lol_champ_score_unlock_date",
                DateUtils.getTodayDateTime()
        )
    }

    @Subscribe
    fun onReceiveBusEvent(event: ClickChampScoreItem) {
        // Acts only while this window has focus, so events that arrive while a dialog or another
        // screen is in front are ignored.
        if (hasWindowFocus()) {
            setChampScoreValue(event.value, event.title)
            LolEventTracker.logEventChampScorecardClickScore(getCtx())
        }
    }

    /**
     * 챔피언 전적 데이터 가져왔을 때
     */
    override fun setupChampionInfo(data: PlayHistory?) {
        // Does nothing for a null response. Image and name come from the myChampList entry whose
        // championId equals data.championId, and the list is searched once for each field.
        data?.let {
            championImage = data.myChampList?.find { champ -> data.championId == champ.championId }?.imageUrl
            championName = data.myChampList?.find { champ -> data.championId == champ.championId }?.name
            championId = data.championId

            PicassoUtils.display(getCtx(), championImage, imgProfileToolbar, true)
            PicassoUtils.display(getCtx(), championImage, imgChampion, true)

            txtUpdateTime.text = String.format(getString(R.string.lol_base_on), data.statsTime)        // 업데이트 시간
            layoutChampion.setBackgroundResource(LolUtils.getTierOval(data.championTier ?: ""))  // background
            imgChampionTier.setImageResource(LolUtils.getTierImage(data.championTier ?:""))      // 티어 이미지
            txtChampionName.text = championName                                                        // 챔피언 이름
            txtChampionTier.text = String.format(getString(R.string.lol_tier), data.championTier ?: "")
            txtChampionTier.setTextColor(LolUtils.getTierColor(getCtx(), data.championTier ?: ""))    // 티어 등급

            // Win rate shows one decimal and KDA two, e.g. 55.25 gives 55.3% and 3.456 gives
            // 3.46:1.
            txtWinRate.text = String.format("%.1f%%", data.championWinRate)
            txtKDA.text = String.format("%.2f:1", data.championKDA)

            txtSummonerName.text = summonerName

            txtChampionScoreDescription.text = "\"${data.champScoreDesc}\""

            // Both section titles get the champion name colored; an empty name is used when no
            // champion matched.
            txtCounterChampion.text = makeSectionTitle(getString(R.string.lol_my_champion_counter), championName ?: "")
            txtMyChampionAchievement.text = makeSectionTitle(getString(R.string.lol_champion_achievement), championName ?: "")

            isActivity(data.isActive, data.seasonName)

            // setupBestWorstGame relies on championImage having been set at the top of this
            // method.
            setupChampionScore(data)
            setupChart(data.champScores)
            setupCounterChampion(data.counterChampions)
            setupBestWorstGame(data.worstBestGames)
            setupAchievement(data.topAchievements, data.allAchievements)
        }
    }

    override fun setupChampionRecyclerView(data: List<MyChamp>?) {
        // Runs after each presenter response; the list is filled only while empty, but the layout
        // manager, adapter, scroll position and selection are reapplied every time.
        if (list.isNullOrEmpty()) {
            this.list.addAll(data ?: listOf())
        }

        recyclerView.layoutManager = LinearLayoutManager(getCtx(), RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = this.adapter

        recyclerView.scrollToPosition(this.selectedPosition)
        this.adapter?.setSelectedPosition(this.selectedPosition)
        // Removing the first decoration before adding an 8-spacing one keeps repeated calls to a
        // single spacing decoration. On the first call there is none, so removeItemDecorationAt
        // throws IndexOutOfBoundsException and the decoration is simply added.
        try {

            recyclerView.removeItemDecorationAt(0)
            recyclerView.addItemDecoration(HorizontalSpacingItemDecoration(getCtx(), 8))
        } catch (e: IndexOutOfBoundsException) {
            recyclerView.addItemDecoration(HorizontalSpacingItemDecoration(getCtx(), 8))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showRefreshLoading(value: Boolean) {
        // Only drives the spinner; pull-to-refresh itself stays disabled from initViews.
        refreshLayout?.isRefreshing = value
    }

    override fun showNoneResult() {
        // Hides the whole content area and shows the no-result message in its place.
        layoutPlayStyleContent.visibility = GONE
        layoutNoneResult.visibility = VISIBLE
        txtMessage.setText(R.string.lol_no_play_style_result)
    }
}
