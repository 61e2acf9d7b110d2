package gg.op.base.adapter.helper

import androidx.recyclerview.widget.RecyclerView

/**
 * Lets a holder's drag handle start a drag at once, without a long press.
 */
interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
