/*
 * Shows the detail screen for one champion in a special game mode (URF or ARAM), reading the
 * champion key and mode key from the intent extras and asking the presenter for champion and skill
 * data. The presenter reports back through setupChampion, which builds the header, a single mode
 * tab and the view pager, and through setupSkillView, which loads the skill icons and stores each
 * skill's HTML description in that icon's tag. Tapping a skill icon shows that description in a
 * popup WebView below the skill row. Tapping the same icon again, tapping a highlight overlay,
 * scrolling the app bar or touching unhandled screen area closes the popup. currentSkillView
 * records which icon the open popup belongs to.
 */
package gg.op.lol.android.activities

import android.annotation.SuppressLint
import android.content.Context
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

import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.component.RoundTransform
import gg.op.base.view.BaseActivity
import gg.op.base.view.listener.OnOffsetChangedListener
import gg.op.base.view.listener.OnTabSelectedListener
import gg.op.lol.android.R
import gg.op.lol.android.activities.presenters.UrfChampionDetailViewContract
import gg.op.lol.android.activities.presenters.UrfChampionDetailViewPresenter
import gg.op.lol.android.adapters.viewpager.UrfChampionDetailViewPagerAdapter
import gg.op.lol.android.enums.SpecialModeType
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.ChampionSkillSummary
import gg.op.lol.android.utils.LolEventTracker
import gg.op.lol.android.utils.LolUtils
import kotlinx.android.synthetic.main.activity_champion_detail.*

class UrfChampionDetailActivity : BaseActivity(), UrfChampionDetailViewContract.View {
    private val presenter: UrfChampionDetailViewPresenter by lazy { UrfChampionDetailViewPresenter(ctx, this) }
    // A missing extra becomes an empty key, which is still passed to the presenter and the pager
    // adapter.
    private val championKey: String by lazy { intent.getStringExtra("championKey") ?: "" }
    private val skillPopupWindow: PopupWindow by lazy {
        val popupView = layoutInflater.inflate(R.layout.layout_lol_champion_skill_popup, null)
        // PopupWindow 생성
        PopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }
    // Built on the application context; onDestroy detaches and destroys it.
    private val skillDescWebView: WebView by lazy { WebView(ctx.applicationContext) }
    // Highlight overlays that all get hidden whenever the open popup is closed.
    private val skillCloseList: List<View> by lazy { arrayOf(
            imgSelectedPassive,
            imgSelectedQ,
            imgSelectedW,
            imgSelectedE,
            imgSelectedR
    ).asList()}

    private var champion: Champion? = null
    // The icon whose description the popup currently shows, or null once the popup is closed; it
    // lets a second tap on the same icon act as a toggle.
    private var currentSkillView: View? = null
    private var gameModeKey: String = SpecialModeType.URF.key

    companion object {
        /**
         * Starts the screen with both keys as extras, then logs the visit with the referral; the
         * mode defaults to URF when no key is given.
         */
        fun openActivity(
            context: Context,
            championKey: String,
            referral: String,
            gameModeKey: String = SpecialModeType.URF.key
        ) {
            ActivityUtils.startActivity(context, Intent(context, UrfChampionDetailActivity::class.java).apply {
                putExtra("championKey", championKey)
                putExtra("gameModeKey", gameModeKey)
            })
            LolEventTracker.logEventChampStatsVisit(context, referral)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_champion_detail)

        // This must be read before the presenter calls, because the tab label and the pager
        // adapter created from setupChampion both depend on it; any missing extra falls back to
        // URF.
        gameModeKey = intent.getStringExtra("gameModeKey") ?: SpecialModeType.URF.key

        initViews()
        presenter.callStatisticsChampionList(championKey)
        presenter.callStatisticsChampionSummary(championKey)
    }

    private fun initViews() {
        layoutClose.setOnClickListener(this)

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

        tabs.addOnTabSelectedListener(OnTabSelectedListener(tabs))

        layoutFavorite.visibility = View.GONE

        appBarLayout.addOnOffsetChangedListener(object : OnOffsetChangedListener(arrayListOf(imgProfileToolbar), 0.4f) {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                super.onOffsetChanged(appBarLayout, verticalOffset)

                // Any nonzero offset means the app bar is no longer fully expanded, so the popup
                // anchored under the skill row is closed.
                if (verticalOffset != 0) {
                    closeSkillPopupWindow()
                }
            }
        })
    }

    // Tapping Q twice traces as follows: the first tap shows the Q overlay and opens the popup,
    // setting currentSkillView to imgSkillQ. The second tap shows the overlay again, but
    // showSkillPopupWindow sees the same view and closes the popup, which hides every overlay.
    override fun onClick(view: View?) {
        when {
            view?.id == R.id.layoutClose -> ActivityUtils.finishActivity(ctx)

            view?.id == R.id.imgSkillPassive -> {
                setVisibilitySelected(imgSelectedPassive)
                showSkillPopupWindow(view)
            }

            view?.id == R.id.imgSkillQ -> {
                setVisibilitySelected(imgSelectedQ)
                showSkillPopupWindow(view)
            }

            view?.id == R.id.imgSkillW -> {
                setVisibilitySelected(imgSelectedW)
                showSkillPopupWindow(view)
            }

            view?.id == R.id.imgSkillE -> {
                setVisibilitySelected(imgSelectedE)
                showSkillPopupWindow(view)
            }

            view?.id == R.id.imgSkillR -> {
                setVisibilitySelected(imgSelectedR)
                showSkillPopupWindow(view)
            }

            view?.id == R.id.imgSelectedPassive ||
                    view?.id == R.id.imgSelectedQ ||
                    view?.id == R.id.imgSelectedW ||
                    view?.id == R.id.imgSelectedE ||
                    view?.id == R.id.imgSelectedR -> {
                closeSkillPopupWindow()
            }
        }
    }

    override fun setupChampion(item: Champion?) {
        champion = item

        initHeaderView(champion)
    }

    override fun setupSkillView(item: ChampionSkillSummary?) {
        val skillIconList = arrayOf(imgSkillQ, imgSkillW, imgSkillE, imgSkillR).asList()

        // Passive
        PicassoUtils.display(ctx, item?.passive?.imageUrl, imgSkillPassive, RoundTransform())
        // Each icon's tag holds the description HTML that showSkillPopupWindow loads; a null
        // description becomes an empty string.
        imgSkillPassive.tag = item?.passive?.description ?: ""

        // Spells : Q, W, E, R
        var index = 0
        // Spells are assigned in iteration order to the Q, W, E and R icons, and a null item or
        // null spell list leaves those icons untouched.
        item?.spells?.forEach {
            PicassoUtils.display(ctx, it.imageUrl, skillIconList[index], RoundTransform())
            skillIconList[index].tag = it.description ?: ""

            index++
        }

        // This first access creates the popup, and the shared WebView is placed into its
        // container.
        skillPopupWindow.contentView.findViewById<FrameLayout>(R.id.container).addView(skillDescWebView)
    }

    @SuppressLint("InflateParams")
    private fun initHeaderView(item: Champion?) {
        // With a null champion the header is skipped, but the view pager is still set up below.
        item?.let {
            // An empty tier string is passed on when there is no tier data.
            val tierString = item.stats?.tierData?.tier ?: ""

            // 이미지 설정
            PicassoUtils.display(ctx, item.imageUrl, imgProfileToolbar, true)
            PicassoUtils.display(ctx, item.imageUrl, imgChampion, true)

            // 티어 설정
            imgTierRing?.setBackgroundResource(LolUtils.getTierRing(tierString))
            imgTier?.setImageResource(LolUtils.getTierImage(tierString))

            txtChampionName?.text = item.name

            // Exactly one tab is added; weight 1 with zero width makes it fill the tab row.
            val tabView = LayoutInflater.from(ctx).inflate(R.layout.layout_lol_champion_detail_tab, null, false)
            val tabParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            tabParams.weight = 1f
            tabView.layoutParams = tabParams
            tabView.isSelected = true
            // Any mode key other than URF gets the ARAM label.
            tabView.findViewById<TextView>(R.id.txtPosition)?.text = getString(
                if (gameModeKey == SpecialModeType.URF.key) R.string.lol_urf else R.string.lol_aram
            )
            layoutTabs?.addView(tabView)
        }

        initViewPager()
    }

    private fun initViewPager() {
        viewPager.adapter = UrfChampionDetailViewPagerAdapter(ctx, supportFragmentManager,
                this@UrfChampionDetailActivity.championKey, gameModeKey)
        // Binds the tab layout to the pager created just above.
        tabs.setupWithViewPager(viewPager)
    }

    // Leaves exactly one highlight overlay visible.
    private fun setVisibilitySelected(selectedView: View) {
        imgSelectedPassive.visibility = View.GONE
        imgSelectedQ.visibility = View.GONE
        imgSelectedW.visibility = View.GONE
        imgSelectedE.visibility = View.GONE
        imgSelectedR.visibility = View.GONE

        selectedView.visibility = View.VISIBLE
    }

    private fun showSkillPopupWindow(view: View?) {
        // A repeated tap on the icon already being shown closes the popup instead of reloading it.
        if (view == currentSkillView) {
            closeSkillPopupWindow()
        } else {
            skillDescWebView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)

            // The tag is loaded as HTML with no base URL. An untagged view keeps the previous
            // content.
            if (view?.tag != null) {
                skillDescWebView.loadDataWithBaseURL(null, view.tag.toString(),
                        "text/html; charset=UTF-8", "", "")
            }

            // An open popup is reused, so switching between skills only swaps the WebView content.
            if (!skillPopupWindow.isShowing) {
                skillPopupWindow.showAsDropDown(layoutChampionSkill)
            }

            currentSkillView = view
        }
    }

    private fun closeSkillPopupWindow() {
        // When the popup is already closed, the overlays and currentSkillView are left as they
        // are.
        if (skillPopupWindow.isShowing) {
            skillCloseList.forEach { it.visibility = View.GONE }

            skillPopupWindow.dismiss()
            currentSkillView = null
        }
    }

    // Activity touch events only arrive for touches no child view consumed, so these close the
    // popup before default handling.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        closeSkillPopupWindow()
        return super.onTouchEvent(event)
    }

    override fun onDestroy() {
        // The popup is dismissed and the WebView detached from its container before destroy, and
        // all of this runs before super.onDestroy.
        skillPopupWindow.dismiss()
        (skillDescWebView.parent as? ViewGroup)?.removeView(skillDescWebView)
        skillDescWebView.destroy()
        super.onDestroy()
    }

}
