/*
 * Shows one champion's statistics screen. It receives a champion key and an optional position key
 * through ExtendedDataHolder, asks the presenter for the champion data and the skill summary, and
 * fills the header, position tabs, view pager and skill icons from the presenter's callbacks.
 * setupChampion builds the header and position tabs, which then build the pager for
 * championPosition. A click on a position tab changes championPosition and rebuilds the pager
 * without adding tabs again. Each skill icon holds its HTML description in its tag, and one shared
 * PopupWindow holding a single WebView shows it, with currentSkillView tracking the open skill.
 */
package gg.op.lol.android.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.utils.component.RoundTransform
import gg.op.base.view.BaseActivity
import gg.op.base.view.listener.OnOffsetChangedListener
import gg.op.base.view.listener.OnTabSelectedListener
import gg.op.lol.android.R
import gg.op.lol.android.activities.presenters.ChampionDetailViewContract
import gg.op.lol.android.activities.presenters.ChampionDetailViewPresenter
import gg.op.lol.android.adapters.viewpager.ChampionDetailViewPagerAdapter
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.ChampionSkillSummary
import gg.op.lol.android.utils.ChampionFavoriteManager
import gg.op.lol.android.utils.LolEventTracker
import gg.op.lol.android.utils.LolUtils
import gg.op.lol.android.utils.WidgetManager

import kotlinx.android.synthetic.main.activity_champion_detail.*

class ChampionDetailActivity : BaseActivity(), ChampionDetailViewContract.View {

    companion object {
        /**
         * The keys are handed over through the ExtendedDataHolder singleton rather than Intent
         * extras, and onCreate reads them back under the same names. A null positionKey is stored
         * as is and becomes "" in onCreate. The visit is logged with the referral after the start
         * call.
         */
        fun openActivity(context: Context, championKey: String, referral: String, positionKey: String? = null) {
            val intent = Intent(context, ChampionDetailActivity::class.java)
            ExtendedDataHolder.getInstance().putExtra("championKey", championKey)
            ExtendedDataHolder.getInstance().putExtra("positionKey", positionKey)
            ActivityUtils.startActivity(context, intent)
            LolEventTracker.logEventChampStatsVisit(context, referral)
        }
    }

    // Presenter
    private val presenter: ChampionDetailViewPresenter by lazy {
        ChampionDetailViewPresenter(ctx, this)
    }

    // Variable
    private var championKey: String? = null
    private var champion: Champion? = null
    private var championPosition: String? = null
    // The entry at index i is logged when tab i is selected, so this order has to follow the tab
    // order.
    private val changeTabsList: List<String> = listOf("total", "item", "skill", "rune", "trend", "counter")

    @SuppressLint("InflateParams")
    private fun initHeaderView(championPositionKey: String?, champion: Champion?, isInit: Boolean) {
        // championPositionKey is "" when the screen opened without a position, or a key taken from
        // a tab tag after a tab click.
        var selectedPosition = championPositionKey
        val positionList = resources.getStringArray(R.array.lol_champion_positions_key).toList()
        val positionName = resources.getStringArray(R.array.lol_champion_positions).toList()

        // With an empty key and positions such as [first, second], selectedPosition becomes the
        // first position's name, and that drives the tier and the initially selected tab.
        if (championPositionKey == "") {
            champion?.positions?.let { if (it.isNotEmpty()) selectedPosition = it[0].name.toString() } // 포지션키가 빈 값일 경우 챔피언 첫번째 포지션으로 셋팅
        }

        if (champion != null) {

            // 티어
            val tier = LolUtils.getTierByPosition(selectedPosition.toString(), champion.positions) // 포지션별 티어 분리
            PicassoUtils.display(ctx, champion.imageUrl, imgProfileToolbar, true)
            PicassoUtils.display(ctx, champion.imageUrl, imgChampion, true)
            imgTierRing?.setBackgroundResource(LolUtils.getTierRing(tier)) // 티어 테두리
            imgTier?.setImageResource(LolUtils.getTierImage(tier)) // 티어 이미지

            // 챔피언명
            txtChampionName?.text = champion.name

            // 포지션
            if (isInit) {
                // Tabs are added only when isInit is true, so a later position change refreshes
                // the header images without duplicating tabs; in every case the method ends by
                // building the pager for championPosition when it is not null.
                champion.positions?.forEachIndexed { index, position ->
                    // 탭 뷰
                    val customViewTabItem = LayoutInflater.from(ctx).inflate(R.layout.layout_lol_champion_detail_tab, null, false)
                    val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.weight = 1f
                    customViewTabItem?.layoutParams = params
                    // A null key selects the first tab; otherwise the tab whose position name
                    // equals selectedPosition is selected.
                    customViewTabItem?.isSelected = if (championPositionKey == null) (index == 0) else (selectedPosition == position.name)
                    customViewTabItem?.setOnClickListener(this)
                    // The tab's index is stored in its tag, and onClick compares it with child
                    // indexes to move the selection.
                    customViewTabItem?.tag = index
                    // The key array and the display-name array are read at the same index, so they
                    // must stay parallel, and every position name must appear in the key array or
                    // indexOf returns -1 and the lookup throws.
                    customViewTabItem?.findViewById<TextView>(R.id.txtPosition)?.tag = positionList[positionList.indexOf(position.name)] // key 값
                    customViewTabItem?.findViewById<TextView>(R.id.txtPosition)?.text = positionName[positionList.indexOf(position.name)] // 텍스트
                    layoutTabs?.addView(customViewTabItem)

                    // 처음 진입 시 선택한 챔피언 포지션 얻기
                    if (selectedPosition == null && championPosition == null) {
                        championPosition = positionList[positionList.indexOf(position.name)]
                    }
                }
            }
        }

        // 메인 뷰페이저
        championPosition?.let { initViewPager(it) }
    }

    private fun initViewPager(positionKey: String) {
        // 챔피언 포지션 분리되지 않은 경우 실패 처리
        if (champion?.positions?.isEmpty() == true) {
            // A champion with an empty position list gets an alert that closes the screen; a null
            // list skips this check.
            ViewUtils.showAlert(this, R.string.message_no_data_search, DialogInterface.OnClickListener { _, _ ->
                ActivityUtils.finishActivity(ctx)
            })
            return
        }

        val championKey = this.championKey ?: ""
        var championPosition = positionKey
        // An empty key falls back to the champion's first position name.
        if (championPosition == "") {
            championPosition = champion?.positions?.get(0)?.name.toString() // 처음 진입 시 챔피언의 첫번째 포지션
        }

        // A new adapter is created on every call, so switching position rebuilds every page for
        // the new key.
        viewPager.adapter = ChampionDetailViewPagerAdapter(ctx, supportFragmentManager, championKey, championPosition)
        tabs.setupWithViewPager(viewPager)
    }

    // Init Views - 리스너 및 디자인 설정 등
    private fun initViews() {
        // 아이콘 클릭
        layoutClose.setOnClickListener(this)
        layoutFavorite.setOnClickListener(this)
        imgSkillPassive.setOnClickListener(this)
        imgSkillQ.setOnClickListener(this)
        imgSkillW.setOnClickListener(this)
        imgSkillE.setOnClickListener(this)
        imgSkillR.setOnClickListener(this)

        imgSelectedPassive.setOnClickListener(this)
        imgSelectedQ.setOnClickListener(this)
        imgSelectedW.setOnClickListener(this)
        imgSelectedE.setOnClickListener(this)
        imgSelectedR.setOnClickListener(this)

        // 탭 변경
        tabs.addOnTabSelectedListener(OnTabSelectedListener(tabs))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.position?.let {
                    // The tab's position indexes changeTabsList to pick the name sent to
                    // analytics.
                    LolEventTracker.logEventChampStatsChangeTab(baseContext, changeTabsList[it])
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })

        appBarLayout.addOnOffsetChangedListener(object : OnOffsetChangedListener(arrayListOf(imgProfileToolbar), 0.4f) {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                super.onOffsetChanged(appBarLayout, verticalOffset)
                // Any offset other than zero, meaning the app bar has moved from its resting
                // position, closes an open skill popup.
                if (verticalOffset != 0) {
                    closeSkillPopupWindow()
                }
            }
        })
    }

    // 챔피언 즐겨찾기
    private fun setFavorite() {
        // The bookmark icon's tag doubles as the favorite state: the champion key when saved, null
        // otherwise, and onClick reads it to choose add or remove.
        if (ChampionFavoriteManager.isFavorite(ctx, championKey)) {
            imgFavorite.setImageResource(R.drawable.svg_icon_bookmark_on)
            imgFavorite.tag = championKey
        } else {
            imgFavorite.setImageResource(R.drawable.svg_icon_bookmark_off)
            imgFavorite.tag = null
        }
    }

    // 스킬 더보기 선택된 스킬
    private fun setVisibilitySelected(selectedImageButton: View) {
        // All five markers are hidden first so that at most one is visible afterwards.
        imgSelectedPassive.visibility = View.GONE
        imgSelectedQ.visibility = View.GONE
        imgSelectedW.visibility = View.GONE
        imgSelectedE.visibility = View.GONE
        imgSelectedR.visibility = View.GONE

        selectedImageButton.visibility = View.VISIBLE
    }

    // 스킬 팝업
    private val skillPopupWindow: PopupWindow by lazy {
        // The popup spans the full width and is created on first use, by setupSkillView or by the
        // first close check.
        PopupWindow(
            layoutInflater.inflate(R.layout.layout_lol_champion_skill_popup, null),
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    // 스킬 설명 글
    private val skillDescWebView: WebView by lazy { WebView(ctx.applicationContext) }

    // 선택된 스킬 닫기 버튼
    private val skillCloseList: ArrayList<View> by lazy {
        arrayListOf(
            imgSelectedPassive,
            imgSelectedQ,
            imgSelectedW,
            imgSelectedE,
            imgSelectedR
        )
    }

    // 스킬 팝업 창 켜져있는 버튼
    private var currentSkillView: View? = null

    // 스킬 팝업 창 닫기
    private fun closeSkillPopupWindow() {
        // Does nothing unless the popup is showing; otherwise it hides the skill markers,
        // dismisses the popup and clears currentSkillView so the next icon click opens it again.
        if (skillPopupWindow.isShowing) {
            skillCloseList.forEach {
                it.visibility = View.GONE
            }

            skillPopupWindow.dismiss()
            currentSkillView = null
        }
    }

    // 스킬 팝업 창 보여주기
    private fun showSkillPopupWindow(view: View) {
        // 이전 popUpWindow 열려있던 같은 스킬인 경우 닫기
        if (view == currentSkillView) {
            // A second click on the same skill icon acts as a toggle and closes the popup.
            closeSkillPopupWindow()
            return
        }

        // 설명
        skillDescWebView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A null tag leaves the previous description in place.
        if (view.tag != null) {
            skillDescWebView.loadDataWithBaseURL(null, view.tag.toString(), "text/html; charset=UTF-8", "", "")
        }

        // When the popup is already open for another skill, only its content changes, so it is not
        // shown a second time.
        if (!skillPopupWindow.isShowing) {
            // 방향
            skillPopupWindow.showAsDropDown(layoutChampionSkill)
        }

        currentSkillView = view
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Any touch that reaches the activity closes the popup.
        closeSkillPopupWindow()
        return super.onTouchEvent(event)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutClose -> {
                ActivityUtils.finishActivity(ctx)
            }
            R.id.layoutFavorite -> {
                if (imgFavorite.tag != null) {
                    // Removal waits for the user to confirm; the callback removes the favorite,
                    // refreshes the icon and tells the favorite-champion widget to update.
                    ViewUtils.showConfirm(ctx, getString(R.string.message_remove_favorite), DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        ChampionFavoriteManager.removeFavorite(ctx, championKey)
                        setFavorite()
                        WidgetManager.sendUpdateWidgetBroadcast("WIDGET_FAVORITE_CHAMPION")
                    })
                } else {
                    // The currently selected position is written onto the champion before it is
                    // saved, so the favorite keeps that position.
                    champion?.positionKey = championPosition // 현재 포지션 셋팅
                    // Only a result of 200 counts as success and triggers the toast and widget
                    // update.
                    if (200 == ChampionFavoriteManager.addFavorite(ctx, champion)) {
                        ViewUtils.showToast(ctx, R.string.message_add_favorite)
                        WidgetManager.sendUpdateWidgetBroadcast("WIDGET_FAVORITE_CHAMPION")
                    }
                }
                // Runs straight away, so on the remove path the icon still shows the saved state
                // until the confirm callback calls setFavorite again.
                setFavorite()
            }
            R.id.layoutTab -> {
                // Clicking the already selected tab does nothing, which avoids rebuilding the
                // pager for the same position.
                if (v.isSelected) return
                for (i in 0 until layoutTabs.childCount) {
                    val tabView = layoutTabs.getChildAt(i)
                    tabView.isSelected = (v.tag == i)
                    if (tabView.isSelected) {
                        val txtPosition = tabView.findViewById<TextView>(R.id.txtPosition)
                        championPosition = txtPosition.tag.toString()
                    }
                }

                // isInit is false here, so the header images and tier refresh and the pager is
                // rebuilt for the new position, but no tabs are added.
                initHeaderView(championPosition, champion, false)
            }
            // 스킬 팝업 창 호출
            R.id.imgSkillPassive, R.id.imgSkillQ, R.id.imgSkillW, R.id.imgSkillE, R.id.imgSkillR -> {
                // Each skill icon shows its own selected marker, then the popup opens with that
                // icon's description.
                when (v.id) {
                    R.id.imgSkillPassive -> {
                        setVisibilitySelected(imgSelectedPassive)
                    }
                    R.id.imgSkillQ -> {
                        setVisibilitySelected(imgSelectedQ)
                    }
                    R.id.imgSkillW -> {
                        setVisibilitySelected(imgSelectedW)
                    }
                    R.id.imgSkillE -> {
                        setVisibilitySelected(imgSelectedE)
                    }
                    R.id.imgSkillR -> {
                        setVisibilitySelected(imgSelectedR)
                    }
                }
                showSkillPopupWindow(v)
            }
            // 스킬 팝업 창 닫기
            R.id.imgSelectedPassive, R.id.imgSelectedQ, R.id.imgSelectedW, R.id.imgSelectedE, R.id.imgSelectedR -> {
                // Tapping a visible marker closes the popup.
                closeSkillPopupWindow()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_champion_detail)

        // Missing extras become "", which initHeaderView and initViewPager read as "use the first
        // position".
        championPosition = (ExtendedDataHolder.getInstance().getExtra("positionKey") as String?) ?: ""
        championKey = (ExtendedDataHolder.getInstance().getExtra("championKey") as String?) ?: ""

        initViews()
        setFavorite()

        // 챔피언 리스트 - 포지션
        presenter.callStatisticsChampionList(championKey.orEmpty())
        // 챔피언 요약 API 호출
        presenter.callStatisticsChampionSummary(championKey.orEmpty())

        // No tab-selected callback fires for the first tab, so the Total tab is logged here by
        // hand.
        LolEventTracker.logEventChampStatsChangeTab(baseContext, changeTabsList[0]) // 처음 Total 탭일 때
    }

    override fun onDestroy() {
        closeSkillPopupWindow()
        // The popup is closed before the WebView it holds is destroyed.
        skillDescWebView.destroy()
        super.onDestroy()
    }

    override fun setupChampion(champion: Champion?) {
        this.champion = champion
        // The only call with isInit true, so the position tabs are created here.
        initHeaderView(championPosition, champion, true)
    }

    override fun setupSkillView(summary: ChampionSkillSummary?) {
        // 스킬 아이콘 및 설명 셋팅
        val skillImageViews = arrayListOf(imgSkillQ, imgSkillW, imgSkillE, imgSkillR)
        PicassoUtils.display(ctx, summary?.passive?.imageUrl, imgSkillPassive, RoundTransform())
        // A missing description is stored as "", so after this call the popup always loads content
        // for the passive icon.
        imgSkillPassive.tag = summary?.passive?.description ?: ""
        summary?.spells?.forEachIndexed { index, skill ->
            PicassoUtils.display(ctx, skill.imageUrl, skillImageViews[index], RoundTransform())
            skillImageViews[index].tag = skill.description ?: ""
        }

        // The shared WebView is attached to the popup here, so this must run once; a view that
        // already has a parent cannot be added again.
        skillPopupWindow.contentView.findViewById<FrameLayout>(R.id.container).addView(skillDescWebView)
    }
}
