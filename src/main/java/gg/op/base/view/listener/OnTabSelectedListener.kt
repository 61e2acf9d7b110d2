/*
 * Shows the selected tab's label in bold and returns unselected labels to normal weight. It
 * expects the tab strip to be the TabLayout's first child, and each tab view to be a LinearLayout
 * with its TextView at index 1.
 */
package gg.op.base.view.listener

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.tabs.TabLayout

open class OnTabSelectedListener(private val tabLayout: TabLayout?) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(p0: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // A null tab falls back to position 0. Any other layout shape makes these casts throw.
        val tabs: ViewGroup = tabLayout?.getChildAt(0) as ViewGroup
        val relLayout: LinearLayout = tabs.getChildAt(tab?.position ?: 0) as LinearLayout
        val textView: TextView = relLayout.getChildAt(1) as TextView
        // Passing a null typeface resets the label to the default family.
        textView.setTypeface(null, Typeface.NORMAL)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val tabs: ViewGroup = this.tabLayout?.getChildAt(0) as ViewGroup
        val relLayout: LinearLayout = tabs.getChildAt(tab?.position ?: 0) as LinearLayout
        val textView: TextView = relLayout.getChildAt(1) as TextView
        // Keeps the current font family and only adds bold.
        textView.setTypeface(textView.typeface, Typeface.BOLD)
    }

}
