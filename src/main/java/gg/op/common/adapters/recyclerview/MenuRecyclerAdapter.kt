/*
 * Drives a drag-sortable menu list for the game type passed in, backed by a mutable list of Int
 * menu values that starts with that game's menu list. For League of Legends a SECTION_VALUE marker
 * is inserted at index 4 so the section row splits the first four entries from the rest.
 * getItemViewType turns each list entry into a fixed, regular or section row, and
 * onCreateViewHolder and onBindViewHolder build and fill the matching holder. Drags arrive through
 * onItemMove, which reorders the list by adjacent swaps, keeps the marker in place, records its
 * index in sectionIndex and notifies the view.
 */
package gg.op.common.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.adapter.helper.ItemTouchHelperAdapter
import gg.op.common.adapters.recyclerview.holders.FixedMenuHolder
import gg.op.common.adapters.recyclerview.holders.MenuHolder
import gg.op.common.adapters.recyclerview.holders.MenuViewSectionHolder
import gg.op.common.enums.GameType
import gg.op.lol.android.R
import gg.op.lol.android.enums.MenuType

import java.util.Collections

class MenuRecyclerAdapter(context: Context, gameType : Int, private val startDragListener: OnStartDragListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    object Type {
        const val LAYOUT_FIXED_MENU  = 0
        const val LAYOUT_MENU = 1
        const val LAYOUT_SECTION = 2
        const val SECTION_VALUE = -1 // Value marking the section item in the list
    }

    // default section location (index 4)
    private val maxVisibleCount = 4

    interface OnStartDragListener {
        fun onStartDrag(viewHolder: BaseViewHolder)
    }

    private val inflater    : LayoutInflater    = LayoutInflater.from(context)
    private val list        : MutableList<Int>  = mutableListOf()

    /**
     * Index of the section marker, refreshed after each move; it is -1 when the list holds no
     * marker.
     */
    var sectionIndex = maxVisibleCount

    init {
        if (gameType == GameType.LOL.code) {
            list.addAll(MenuType.getAllMenuList())
            list.add(maxVisibleCount, Type.SECTION_VALUE)
        } else if (gameType == GameType.PUBG.code) {
            list.addAll(gg.op.pubg.android.enums.MenuType.getAllMenuList())
        } else if (gameType == GameType.OVERWATCH.code) {
            list.addAll(gg.op.overwatch.android.enums.MenuType.getAllMenuList())
        }
    }

    // 일정표시 var 를 내려보낼수가 없으므로 원래 list 의 값을 1줄여서 일정표시
    override fun getItemCount(): Int = if(list.isEmpty()) 0 else list.size - 1

    /**
     * Position 0 is always the fixed row whatever its value; other positions are section rows only
     * where the entry equals SECTION_VALUE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            Type.LAYOUT_FIXED_MENU
        } else {
            if (list[position] == Type.SECTION_VALUE) {
                Type.LAYOUT_SECTION
            } else {
                Type.LAYOUT_MENU
            }
        }
    }

    /**
     * Menu holders get the Int menu value at that position, while the section holder is bound
     * without data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FixedMenuHolder -> holder.viewBind(list[position])
            is MenuHolder -> holder.viewBind(list[position])
            is MenuViewSectionHolder -> holder.viewBind()
            else -> return
        }
    }

    /**
     * Fixed and regular rows use the same layout, but only MenuHolder gets this adapter and the
     * drag listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Type.LAYOUT_FIXED_MENU -> {
                val view = inflater.inflate(R.layout.recycler_menu_item, parent, false)
                FixedMenuHolder(view)
            }

            Type.LAYOUT_SECTION -> {
                val view = inflater.inflate(R.layout.recycler_view_section_item, parent, false)
                MenuViewSectionHolder(view)
            }

            else -> {
                val view = inflater.inflate(R.layout.recycler_menu_item, parent, false)
                MenuHolder(view, this, startDragListener)
            }
        }
    }

    /**
     * Removes the entry from the backing list before notifying, so later positions shift up by
     * one.
     */
    override fun onItemDismiss(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * A drag from or onto the fixed row is ignored, so position 0 never changes.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int, fromViewType: Int, toViewType: Int) {
        if (fromViewType == Type.LAYOUT_FIXED_MENU || toViewType == Type.LAYOUT_FIXED_MENU) {
            return
        }

        // Moving down uses successive swaps: from 2 to 5 swaps 2↔3, 3↔4 and 4↔5, so the dragged
        // item ends at 5 and the items between it shift up by one.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(list, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(list, i, i - 1)
            }

            // 서로 다른 타입으로 섹션을 넘어갔을때 자리 조정
            val mSectionIndex = list.indexOf(Type.SECTION_VALUE)
            // If the marker ends past index 4, the entries A, B, marker at indices 3, 4, 5 become
            // B, marker, A, which brings the marker back to 4.
            if (mSectionIndex > maxVisibleCount) {
                Collections.swap(list, mSectionIndex - 1, mSectionIndex - 2)
                Collections.swap(list, mSectionIndex, mSectionIndex - 1)
            }
        }

        // Read after all swaps, so it reflects the list's final order.
        this.sectionIndex = list.indexOf(Type.SECTION_VALUE)

        // Section 다음 메뉴를 잡고 작은 index의 메뉴를 넘어갔을경우 (구분선이 전부 위로 올라가는 경우)
        // Section 자체를 넘어갔을경우와 처리가 다름
        if (fromPosition > toPosition && fromPosition > maxVisibleCount && toViewType == Type.LAYOUT_SECTION) {
            for (i in fromPosition - 2..fromPosition) {
            }
        } else {
            // Both end positions are also rebound, so rows whose view type may have changed are
            // redrawn.
            notifyItemMoved(fromPosition, toPosition)
            notifyItemChanged(fromPosition)
            notifyItemChanged(toPosition)
        }
    }
}
