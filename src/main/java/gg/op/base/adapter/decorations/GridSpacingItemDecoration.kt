/*
 * Each cell's left and right offsets come from its span index, so every column loses the same
 * width and the gaps between cells add up evenly.
 */
package gg.op.base.adapter.decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.utils.BaseUtils

/**
 * For a GridLayoutManager: spacing dp between columns and between rows, none on the outer edges.
 * Items spanning the whole row get no side spacing.
 */
class GridSpacingItemDecoration(context: Context, spacing: Int) : RecyclerView.ItemDecoration() {

    private val spacing = BaseUtils.convertDpToPixel(spacing.toFloat(), context).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        if (position == RecyclerView.NO_POSITION) return

        val spanCount = layoutManager.spanCount
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        // E.g. 3 spans and 30 px: the columns get left 0, 10, 20 and right 20, 10, 0, and a
        // full-width item gets 0 and 0.
        outRect.left = params.spanIndex * spacing / spanCount
        outRect.right = spacing - (params.spanIndex + params.spanSize) * spacing / spanCount
        // Only span groups after the first get a top offset.
        if (layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount) > 0) {
            outRect.top = spacing
        }
    }
}
