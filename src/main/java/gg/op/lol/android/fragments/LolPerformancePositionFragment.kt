/*
 * Builds a pager of performance pages, one for each entry of the list the host passes to
 * setupPerformanceList, and binds the tabs to that pager. Each page change is posted on the shared
 * bus as ChangeTabItem and logged with that page's position name.
 */
package gg.op.lol.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import gg.op.base.callback.BusProvider
import gg.op.base.callback.event.ChangeTabItem
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.lol.android.adapters.viewpager.PerformancePositionViewPagerAdapter
import gg.op.lol.android.models.performance.Performance
import gg.op.lol.android.utils.LolEventTracker

import kotlinx.android.synthetic.main.fragment_lol_performance_position.view.*

class LolPerformancePositionFragment : BaseFragment() {

    private fun initViews(list: List<Performance>?) {
        // A null list becomes an empty one, so the adapter always receives a list.
        requireView().viewPager.adapter = PerformancePositionViewPagerAdapter(ctx, childFragmentManager, list ?: arrayListOf())
        // With no entries, or a single entry whose position is NONE in any letter case, the tabs
        // are hidden and the limit is 1. Otherwise every page is kept alive, so 5 entries give a
        // limit of 5.
        requireView().viewPager.offscreenPageLimit = if (list.isNullOrEmpty() || (list.size == 1 && list[0].position?.toUpperCase() == "NONE")) {
            requireView().layoutTabs.visibility = View.GONE
            1
        } else {
            requireView().layoutTabs.visibility = View.VISIBLE
            list.size
        }
        requireView().viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                try {
                    if (list == null) return
                    BusProvider.getInstance().run {
                        post(ChangeTabItem(position))
                    }
                    // A missing position name is logged as "-"; any exception thrown while posting
                    // or logging is caught and dropped.
                    LolEventTracker.logEventPerformanceIndexChangePosition(ctx, list[position].position ?: "-")
                } catch (e: Exception) {
                }
            }

        })
        requireView().tabs.setupWithViewPager(requireView().viewPager)


    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lol_performance_position, container, false)
    }

    fun setupPerformanceList(list: List<Performance>?) {
        // Does nothing unless the fragment is added; otherwise it rebuilds the pager for the new
        // list.
        if (!isAdded) return
        initViews(list)
    }
}
