package gg.op.lol.android.adapters.viewpager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.view.BaseFragment
import gg.op.lol.android.fragments.LolPerformanceFragment
import gg.op.lol.android.fragments.LolPerformancePositionFragment
import gg.op.lol.android.models.performance.Performance

class PerformanceViewPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    /**
     * Lazy single instances mean getItem always returns the same two fragments, so the setters
     * below reach the fragment the pager shows.
     */
    private val performancePositionFragment: LolPerformancePositionFragment by lazy { LolPerformancePositionFragment() }
    private val performanceFragment: LolPerformanceFragment by lazy { LolPerformanceFragment() }

    override fun getItem(position: Int): BaseFragment {
        // Only position 0 gets the position list; every other position, including ones past
        // getCount, gets the performance fragment.
        return when (position) {
            0 -> {
                performancePositionFragment
            }
            else -> {
                performanceFragment
            }
        }
    }

    override fun getCount(): Int {
        return 2
    }

    fun setPerformanceData(performance: Performance?) {
        performanceFragment.setupPerformanceData(performance,true)
    }

    fun setPerformanceList(list: List<Performance>?) {
        performancePositionFragment.setupPerformanceList(list)
    }
}
