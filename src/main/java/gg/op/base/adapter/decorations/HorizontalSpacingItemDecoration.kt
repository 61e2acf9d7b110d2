package gg.op.base.adapter.decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.utils.BaseUtils

/**
 * For a horizontal list: spacing dp between neighbouring items, none before the first.
 */
class HorizontalSpacingItemDecoration(context: Context, spacing: Int) : RecyclerView.ItemDecoration() {

    private val spacing = BaseUtils.convertDpToPixel(spacing.toFloat(), context).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = spacing
        }
    }
}
