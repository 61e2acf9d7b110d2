package gg.op.base.adapter.helper

/**
 * Implemented by holders that can be dragged; only those rows are picked up.
 */
interface ItemTouchHelperViewHolder {
    fun onItemSelected()
    fun onItemClear()
}
