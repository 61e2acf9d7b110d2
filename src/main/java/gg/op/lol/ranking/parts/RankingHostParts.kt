// The parts of the ranking host (RankingFragment), in the package it imports them from.
package common

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import gg.op.lol.android.R

/** Titles the ranking tabs, then hands each tab and its position to [onTab]. */
class RankingTabConfigurator(private val context: Context, private val onTab: (TabLayout.Tab, Int) -> Unit) :
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = context.resources.getStringArray(R.array.ranking_tabs)[position]
        onTab(tab, position)
    }
}

/**
 * Lets the lists of the tabs scroll under the header: each list attached starts [contentTop] pixels down, and
 * [onOffset] gets how far the list has scrolled; [collapseOffset] is where the header stops moving.
 */
class RecyclerScrollManager(val collapseOffset: Int, private val contentTop: Int, private val onOffset: (Int) -> Unit) {

    var headerView: View? = null

    fun attach(recyclerView: RecyclerView) {
        recyclerView.setPadding(recyclerView.paddingLeft, contentTop, recyclerView.paddingRight, recyclerView.paddingBottom)
        recyclerView.clipToPadding = false
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                onOffset(recyclerView.computeVerticalScrollOffset())
            }
        })
    }
}
