/*
 * Shows one pager page per Performance entry, titled by the entry's position and backed by a new
 * LolPerformanceFragment that receives the entry as a JSON string under "data". An empty list
 * still yields one page, and that page's fragment gets BaseParser's output for null.
 */
package gg.op.lol.android.adapters.viewpager

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import gg.op.base.http.BaseParser
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.lol.android.fragments.LolPerformanceFragment
import gg.op.lol.android.models.performance.Performance

class PerformancePositionViewPagerAdapter(private val context: Context, fm: FragmentManager, private val list: List<Performance>) : FragmentStatePagerAdapter(fm) {
    override fun getCount(): Int {
        // An empty list or a single "NONE" position still shows one page
        if (list.isEmpty()) {
            return 1
        } else if (list.size == 1) {
            // Only the first entry's position is checked. A null position falls through to
            // list.size, which is also 1.
            val position = list[0].position
            position?.let {
                if (it.toUpperCase() == "NONE") {
                    return 1
                }
            }
        }
        // Otherwise there is one page per entry, so the page indexes in getPageTitle and getItem
        // map directly onto list.
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // This guards the empty case: getCount still reports one page there, and list[0] would
        // throw.
        if (list.isEmpty()) {
            return ""
        }
        // Matching ignores case because the value is uppercased first, so "jungle" gives the short
        // jungle label. A null position or an unlisted value such as "NONE" gives "-".
        return when (list[position].position?.toUpperCase()) {
            "JUNGLE" -> context.getString(R.string.lol_position_jungle_short)
            "SUPPORT" -> context.getString(R.string.lol_position_support_short)
            "MID" -> context.getString(R.string.lol_position_mid_short)
            "TOP" -> context.getString(R.string.lol_position_top_short)
            "BOTTOM" -> context.getString(R.string.lol_position_bottom_short)
            else -> "-"
        }
    }

    /**
     * A new fragment is built on every call. FragmentStatePagerAdapter decides when to call this
     * again.
     */
    override fun getItem(position: Int): BaseFragment {
        val fragment = LolPerformanceFragment()
        val bundle = Bundle().apply {
            putString("data", BaseParser.getStringJson(
                if (list.isEmpty()) {
                    // With an empty list, the one page is sent BaseParser's result for null
                    // instead of indexing the list.
                    null
                } else {
                    list[position]
                }
            ))
        }
        fragment.arguments = bundle
        return fragment
    }
}
