package gg.op.base.adapter.helper

/**
 * Implemented by adapters whose items can be reordered by dragging. Positions are adapter
 * positions; the view types let an adapter ignore moves onto rows that must stay in place.
 */
interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int, fromViewType: Int, toViewType: Int)
    fun onItemDismiss(position: Int)
}
