package gg.op.base.adapter.decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.utils.BaseUtils

/**
 * Half of spacing dp on every side of each item, so neighbouring cells are spacing dp apart and the
 * grid keeps half a gap at its edges.
 */
class CustomGridSpacingItemDecoration(context: Context, spacing: Int) : RecyclerView.ItemDecoration() {

    private val halfSpacing = BaseUtils.convertDpToPixel(spacing / 2f, context).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing)
    }
}
