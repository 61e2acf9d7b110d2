/*
 * Shows competitive-mode details for one Overwatch hero, themed by the hero's competitive rank
 * letter. A TopHero passes through the ExtendedDataHolder singleton, where openActivity stores it
 * and onCreate reads it and clears the holder, and it is saved in the instance state for
 * re-creation. onCreate applies a rank-based theme before inflating the layout. initViews then
 * fills in the hero name, builds a two-tab pager and logs tab changes. Finally, setGameLayoutTheme
 * colors the toolbar, collapsing toolbar and tabs with the rank's color.
 */
package gg.op.overwatch.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import gg.op.base.adapter.ExtendedDataHolder
import gg.op.base.utils.ActivityUtils
import gg.op.base.view.BaseActivity
import gg.op.base.view.listener.OnOffsetChangedListener
import gg.op.base.view.listener.OnTabSelectedListener
import gg.op.lol.android.R
import gg.op.overwatch.android.adapters.viewpager.HeroDetailViewPagerAdapter
import gg.op.overwatch.android.models.hero.TopHero
import gg.op.overwatch.android.utils.OverwatchEventTracker
import gg.op.overwatch.android.utils.OverwatchUtils
import kotlinx.android.synthetic.main.activity_hero_detail_competitive_ow.*

class HeroDetailCompetitiveActivity : BaseActivity() {
    private var topHero: TopHero? = null

    companion object {
        fun openActivity(context: Context, topHero: TopHero?) {
            // The hero must be placed in the holder before the activity starts, because onCreate
            // reads it from there.
            ExtendedDataHolder.getInstance().putExtra("topHero", topHero)

            ActivityUtils.startActivity(context, Intent(context, HeroDetailCompetitiveActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved bundle takes priority over the holder. A missing hero leaves topHero null, and
        // every later use of it is null-safe.
        topHero = (savedInstanceState?.getSerializable("topHero") ?: ExtendedDataHolder.getInstance().getExtra("topHero")) as TopHero?
        ExtendedDataHolder.getInstance().clear()

        // setTheme must run before setContentView so that the inflated views pick up the rank
        // theme's attributes.
        setTheme(OverwatchUtils.getHeroGradeTheme(topHero?.competitiveRankAlphabet))
        setContentView(R.layout.activity_hero_detail_competitive_ow)

        initViews(topHero)
        // A missing rank is passed as an empty string. It is not "C", so it takes the grade-color
        // branch in setGameLayoutTheme.
        setGameLayoutTheme(topHero?.competitiveRankAlphabet ?: "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("topHero", topHero)
    }

    private fun initViews(topHero: TopHero?) {
        layoutClose.setOnClickListener(this)

        appBarLayout.addOnOffsetChangedListener(OnOffsetChangedListener(arrayListOf(layoutRankToolbar), 0.4f))

        txtHeroName.text = topHero?.hero?.name
        txtHeroNameToolbar.text = topHero?.hero?.name
        txtMode.setText(R.string.overwatch_type_competitive)

        // The adapter receives the whole TopHero, so the pages build their content from it
        // directly.
        viewPager.adapter = HeroDetailViewPagerAdapter(ctx, supportFragmentManager, topHero)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }

            // Only positions 0 and 1 are logged, as "total" and "detail". Any other position is
            // not tracked.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 ->
                        OverwatchEventTracker.logEventPlayerHeroStatsChangeTab(ctx, "total")
                    1 ->
                        OverwatchEventTracker.logEventPlayerHeroStatsChangeTab(ctx, "detail")
                }
            }
        })
        // setupWithViewPager makes the tabs follow the pager's pages and titles. The extra
        // listener is added after that wiring.
        tabs.setupWithViewPager(viewPager)
        tabs.addOnTabSelectedListener(OnTabSelectedListener(tabs))
    }

    // One grade color, taken from OverwatchUtils for the given rank, is shared by the toolbar, the
    // collapsing toolbar and the tab indicator.
    private fun setGameLayoutTheme(rank: String) {
        val heroGradeColor = OverwatchUtils.getHeroGradeColor(ctx, rank)

        layoutToolbar.setBackgroundColor(heroGradeColor)
        layoutCollapsingToolbar.setBackgroundColor(heroGradeColor)
        tabs.setSelectedTabIndicatorColor(heroGradeColor)
        tabs.setTabTextColors(ContextCompat.getColor(ctx, R.color.Gray800), heroGradeColor)

        // The rank is uppercased with the invariant locale. For example, "c" becomes "C", and both
        // tab states then use Gray800. Any other rank, including an empty one, shows the selected
        // tab in the grade color.
        when (rank.uppercase()) {
            "C" ->
                tabs.setTabTextColors(ContextCompat.getColor(ctx, R.color.Gray800), ContextCompat.getColor(ctx, R.color.Gray800))

            else ->
                tabs.setTabTextColors(ContextCompat.getColor(ctx, R.color.Gray800), heroGradeColor)
        }
    }

    // Only the close button is handled, and it finishes this activity.
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layoutClose ->
                ActivityUtils.finishActivity(ctx)
        }
    }
}
