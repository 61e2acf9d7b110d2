package gg.op.base.adapter.decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.utils.BaseUtils

/**
 * For a GridLayoutManager: spacing dp between columns and rows and also on the outer edges, so
 * every cell has the same gap on all sides.
 */
class GridAllSpacingItemDecoration(context: Context, spacing: Int) : RecyclerView.ItemDecoration() {

    private val spacing = BaseUtils.convertDpToPixel(spacing.toFloat(), context).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        if (position == RecyclerView.NO_POSITION) return

        val spanCount = layoutManager.spanCount
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        outRect.left = spacing - params.spanIndex * spacing / spanCount
        outRect.right = (params.spanIndex + params.spanSize) * spacing / spanCount
        if (layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount) == 0) {
            outRect.top = spacing
        }
        outRect.bottom = spacing
    }
}
