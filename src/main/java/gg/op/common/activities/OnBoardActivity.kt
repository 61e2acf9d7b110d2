/*
 * Runs the first-launch walkthrough: a view pager of onboarding pages with four indicator dots
 * under it. Selecting a page highlights its dot, starts that page's animation in the adapter and,
 * on the last page, shows the start button. Pressing start sets the "opgg_init_installed"
 * preference, opens MainActivity and closes this screen.
 */
package gg.op.common.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PrefUtils
import gg.op.base.view.BaseActivity
import gg.op.common.adapters.viewpager.OnBoardViewPagerAdapter
import gg.op.lol.android.R
import kotlinx.android.synthetic.main.activity_on_board.*

class OnBoardActivity : BaseActivity() {

    // Lazy because findViewById only works after setContentView has run in onCreate.
    private val indicators: ArrayList<ImageView> by lazy {
        arrayListOf(
                findViewById(R.id.imgIndicator1),
                findViewById(R.id.imgIndicator2),
                findViewById(R.id.imgIndicator3),
                findViewById(R.id.imgIndicator4)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_board)
        initView()
    }

    private fun initView() {
        layoutStart.setOnClickListener(this)

        val onboardAdapter = OnBoardViewPagerAdapter(supportFragmentManager)
        viewPager.adapter = onboardAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                setIndicator(position)
                onboardAdapter.startAnimation(position)

                viewPager.adapter?.let {
                    // With four pages, selecting position 3 gives 3 + 1 == 4, so the button
                    // appears only on the last page and stays visible after that.
                    if (position + 1 == it.count) {
                        layoutStart?.visibility = View.VISIBLE
                    }
                }
            }

        })
        // onPageSelected is not called for the first page, so the first dot is highlighted here.
        setIndicator(0)
    }

    private fun setIndicator(position: Int) {
        for (i in indicators.indices) {
            // Exactly one dot is selected; a position outside 0..3 leaves none selected.
            indicators[i].isSelected = i == position
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutStart -> {
                PrefUtils.putPref(ctx, "opgg_init_installed", true)
                ActivityUtils.startActivity(ctx, MainActivity::class.java)
                finish()
            }
        }
    }
}
