/*
 * Pager adapter whose pages are plain inflated views rather than fragments. instantiateItem
 * inflates the build layout, lets setupData fill it for the position, attaches it, and returns the
 * view itself as the page key. This is why isViewFromObject compares by identity and destroyItem
 * casts the key back to a View.
 */
package gg.op.lol.android.adapters.viewpager

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import gg.op.lol.android.R
import gg.op.lol.android.models.MatchUp

class InGameBuildViewPagerAdapter(private val context: Context, private val matchUp: MatchUp?) : PagerAdapter() {

    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        return 0
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    @SuppressLint("InflateParams")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent; addView attaches it to the container right after setupData
        // runs.
        val view = inflater.inflate(R.layout.layout_lol_in_game_build_view, null)

        setupData(position, view)
        container.addView(view)
        return view
    }

    private fun setupData(position: Int, view: View) {

    }
}
