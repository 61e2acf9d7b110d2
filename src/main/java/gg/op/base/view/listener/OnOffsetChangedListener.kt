/*
 * Makes the given views appear and fade in as the app bar collapses. They are shown once the
 * scrolled fraction passes visiblePercent and hidden otherwise, and the fraction is used as their
 * alpha.
 */
package gg.op.base.view.listener

import android.view.View

import com.google.android.material.appbar.AppBarLayout

import kotlin.math.abs

open class OnOffsetChangedListener(private val views: List<View>, private val visiblePercent: Float) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        appBarLayout?.totalScrollRange?.let {
            // Offsets are zero or negative, so abs gives the distance scrolled. For example, an
            // offset of -150 with a range of 300 gives 0.5, which is visible when visiblePercent
            // is 0.3.
            val percent = abs(verticalOffset).toFloat() / it
            if (percent > visiblePercent) {
                views.forEach { view ->
                    view.visibility = View.VISIBLE
                }
            } else {
                views.forEach { view ->
                    view.visibility = View.GONE
                }
            }
            views.forEach { view ->
                view.alpha = percent
            }
        }
    }

}
