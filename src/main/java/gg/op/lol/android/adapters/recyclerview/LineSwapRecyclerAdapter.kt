/*
 * Shows one team's Participants as draggable rows and reorders the backing list when an item-touch
 * move is reported. isBlueTeam picks a left- or right-aligned row layout, and each LineSwapHolder
 * receives the shared OnStartDragListener to begin drags. onItemMove rearranges the list before
 * notifying RecyclerView, which keeps the list order and the displayed order the same.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.helper.ItemTouchHelperAdapter
import gg.op.base.adapter.helper.OnStartDragListener
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.LineSwapHolder
import gg.op.lol.android.models.Participants

import java.util.Collections

class LineSwapRecyclerAdapter(
    private val context: Context,
    private val list: List<Participants>?,
    private val isBlueTeam: Boolean,
    private val onStartDragListener: OnStartDragListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {
    override fun getItemCount() = list?.size ?: 0
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as LineSwapHolder).viewBind(list?.get(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = if (isBlueTeam) {
            LayoutInflater.from(context)
                .inflate(R.layout.recycler_lol_line_swap_left_item, parent, false)
        } else {
            LayoutInflater.from(context)
                .inflate(R.layout.recycler_lol_line_swap_right_item, parent, false)
        }
        return LineSwapHolder(inflate, onStartDragListener)
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int, extraFrom: Int, extraTo: Int) {
        // Moving down bubbles the item forward one slot at a time, so the items in between each
        // shift by one. Example: moving from 1 to 3 swaps (1,2) then (2,3), turning A B C D into A
        // C D B.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(list, i, i + 1)
            }
        } else {
            // Moving up walks backwards; from 3 to 1 swaps (3,2) then (2,1), turning A B C D into
            // A D B C.
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(list, i, i - 1)
            }
        }
        // One move notification describes the net effect of all the swaps; extraFrom and extraTo
        // play no part here.
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Swipe-dismiss removes nothing from the list.
     */
    override fun onItemDismiss(position: Int) {}
}
