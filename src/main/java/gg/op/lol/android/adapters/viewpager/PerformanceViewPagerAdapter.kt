/*
 * Holds two fixed pages: a per-position performance list at index 0 and a single performance
 * summary at index 1. Data pushed by the caller goes to whichever fragment instance the pager
 * actually shows. instantiateItem records the attached fragments, and the two setters prefer those
 * records over the lazily built instances that getItem hands out.
 */
package gg.op.lol.android.adapters.viewpager

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.view.BaseFragment
import gg.op.lol.android.fragments.LolPerformanceFragment
import gg.op.lol.android.fragments.LolPerformancePositionFragment
import gg.op.lol.android.models.performance.Performance

class PerformanceViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    /**
     * Lazy single instances mean getItem always returns the same two fragments; after a restore
     * the pager may hold recreated ones, which instantiateItem records for the setters below.
     */
    private val performancePositionFragment: LolPerformancePositionFragment by lazy { LolPerformancePositionFragment() }
    private val performanceFragment: LolPerformanceFragment by lazy { LolPerformanceFragment() }
    /**
     * This is set only by instantiateItem. It stays null until the pager has attached page 0, and
     * until then setPerformanceList falls back to the lazy instance.
     */
    private var shownPositionFragment: LolPerformancePositionFragment? = null
    private var shownPerformanceFragment: LolPerformanceFragment? = null

    override fun getItem(position: Int): BaseFragment {
        return when (position) {
            0 -> {
                performancePositionFragment
            }
            else -> {
                // Any index other than 0 maps here, and getCount limits indexes to 0 and 1.
                performanceFragment
            }
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The superclass may return a fragment it already holds instead of calling getItem. The
        // result is therefore cast and recorded rather than assumed to be the lazy instance.
        val fragment = super.instantiateItem(container, position)
        if (position == 0) {
            (fragment as? LolPerformancePositionFragment)?.let { shownPositionFragment = it }
        } else {
            (fragment as? LolPerformanceFragment)?.let { shownPerformanceFragment = it }
        }
        return fragment
    }

    /**
     * If no shown fragment has been recorded, reading performanceFragment creates it, even if the
     * pager never displays it.
     */
    fun setPerformanceData(performance: Performance?) {
        (shownPerformanceFragment ?: performanceFragment).setupPerformanceData(performance,true)
    }

    fun setPerformanceList(list: List<Performance>?) {
        (shownPositionFragment ?: performancePositionFragment).setupPerformanceList(list)
    }
}
