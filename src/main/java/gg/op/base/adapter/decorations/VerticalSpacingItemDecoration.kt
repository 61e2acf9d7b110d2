/*
 * Picks the row index from the layout manager and offsets the top of every row except the first.
 */
package gg.op.base.adapter.decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.utils.BaseUtils

/**
 * spacing dp between rows, none above the first. In a GridLayoutManager a row is a span group.
 */
class VerticalSpacingItemDecoration(context: Context, spacing: Int) : RecyclerView.ItemDecoration() {

    private val spacing = BaseUtils.convertDpToPixel(spacing.toFloat(), context).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position get no offset.
        if (position == RecyclerView.NO_POSITION) return

        val layoutManager = parent.layoutManager
        // E.g. with 2 spans, positions 0 and 1 form group 0 and get no offset, while 2 and 3 form
        // group 1 and both get spacing.
        val row = if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup.getSpanGroupIndex(position, layoutManager.spanCount)
        } else {
            position
        }
        if (row > 0) {
            outRect.top = spacing
        }
    }
}
