/*
 * Drives a list made of a header, the user's own favorite summoner, a section title, then the
 * saved favorites, or a single empty row when none are saved. As an ItemTouchHelperAdapter it lets
 * favorite rows be dragged to reorder or swiped away, and each reorder rewrites the stored
 * favorites through PlayerHistoryManager. Row 1 shows the summoner and isAdLoad fields, and
 * addMyFavorite, clearMyFavorite and removeMyFavorite change these before refreshing that row.
 */
package gg.op.lol.android.adapters.recyclerview

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.adapter.helper.ItemTouchHelperAdapter
import gg.op.base.utils.ViewUtils
import gg.op.common.adapters.recyclerview.holders.FavoriteEmptyHolder
import gg.op.common.adapters.recyclerview.holders.HeaderHolder
import gg.op.common.adapters.recyclerview.holders.SectionHolder
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.holders.FavoriteHolder
import gg.op.lol.android.adapters.recyclerview.holders.MyFavoriteHolder
import gg.op.lol.android.models.Summoner
import gg.op.lol.android.utils.PlayerHistoryManager

import java.util.Collections

class HomeRecyclerAdapter(private val context: Context,
                          private val list: MutableList<Summoner>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    private val inflater = LayoutInflater.from(context)
    /**
     * The user's own favorite, shown in row 1; it is null when none is set or after it is cleared
     * or removed.
     */
    private var summoner: Summoner? = null
    /**
     * Handed to the own-favorite holder before each bind of row 1.
     */
    private var isAdLoad = false

    /**
     * Replaces the stored favorites with the current in-memory order by clearing them and adding
     * the whole list back.
     */
    private fun reCacheFavorites() {
        PlayerHistoryManager.clearFavorites(context)
        PlayerHistoryManager.addAllFavorites(context, list)
    }

    fun addMyFavorite(summoner: Summoner, isAdLoad: Boolean) {
        this.isAdLoad = isAdLoad
        this.summoner = summoner
        notifyItemChanged(1)
    }

    fun clearAllList() {
        summoner = null
        list.clear()
        // The row count drops to four, with the empty row at position 3, so the whole list is
        // refreshed.
        notifyDataSetChanged()
    }

    fun clearMyFavorite() {
        summoner = null
        notifyItemChanged(1)
    }

    override fun getItemCount(): Int {
        // There are three leading rows plus the favorites, or plus one empty row when there are
        // none: 0 favorites give 4 rows and 2 give 5.
        return if (list.isEmpty()) Type.HEADER_VIEW_COUNT + 1
        else list.size + Type.HEADER_VIEW_COUNT
    }

    // Rows: header, my favorite, section, then the favorites (or an empty row)
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> Type.LAYOUT_HEADER
            1 -> Type.LAYOUT_MY_FAVORITE
            2 -> Type.LAYOUT_SECTION
            else -> if (list.isEmpty()) Type.LAYOUT_EMPTY_FAVORITE else Type.LAYOUT_FAVORITE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is HeaderHolder -> holder.viewBind()
            is SectionHolder -> holder.viewBind()
            is MyFavoriteHolder -> {
                holder.isAdLoad(isAdLoad)
                holder.viewBind(summoner)
            }
            is FavoriteEmptyHolder -> holder.viewBind(null)
            is FavoriteHolder -> holder.viewBind(list[position - Type.HEADER_VIEW_COUNT])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            Type.LAYOUT_HEADER -> HeaderHolder(inflater.inflate(R.layout.recycler_lol_header_favorite_item, parent, false))
            Type.LAYOUT_SECTION -> SectionHolder(inflater.inflate(R.layout.recycler_section_item, parent, false), context.getString(R.string.favorite))
            Type.LAYOUT_MY_FAVORITE -> MyFavoriteHolder(inflater.inflate(R.layout.recycler_lol_my_favorite_item, parent, false), this)
            Type.LAYOUT_EMPTY_FAVORITE -> FavoriteEmptyHolder(inflater.inflate(R.layout.recycler_empty_favorite_item, parent, false))
            else -> FavoriteHolder(inflater.inflate(R.layout.recycler_lol_favorite_item, parent, false), this)
        }
    }

    override fun onItemDismiss(position: Int) {
        // Subtracting the three leading rows gives the list index, so swiping position 4 removes
        // list[1].
        list.removeAt(position - Type.HEADER_VIEW_COUNT)
        // The last favorite's row stays as the empty row, so it is changed rather than removed.
        if (list.isEmpty()) notifyItemChanged(position)
        else notifyItemRemoved(position)
    }

    // Only favorite rows move; adapter positions are shifted past the header rows
    override fun onItemMove(from: Int, to: Int, fromType: Int, toType: Int) {
        // Drags that start or end on any of the three leading rows are ignored.
        if (fromType != Type.LAYOUT_HEADER && fromType != Type.LAYOUT_MY_FAVORITE && fromType != Type.LAYOUT_SECTION) {
            if (toType != Type.LAYOUT_HEADER && toType != Type.LAYOUT_MY_FAVORITE && toType != Type.LAYOUT_SECTION) {
                val fromPos = from - Type.HEADER_VIEW_COUNT
                val toPos = to - Type.HEADER_VIEW_COUNT
                // Adjacent swaps carry the item step by step. For example, moving from position 3
                // to 5 maps to indexes 0 and 2, then swaps (0,1) and (1,2).
                if (fromPos < toPos) {
                    for (i in fromPos until toPos) {
                        Collections.swap(list, i, i + 1)
                    }
                } else {
                    for (i in fromPos downTo toPos + 1) {
                        Collections.swap(list, i, i - 1)
                    }
                }
                notifyItemMoved(from, to)
                reCacheFavorites()
            }
        }
    }

    fun removeMyFavorite() {
        // Nothing changes unless the user confirms. On confirm, the own favorite is cleared in
        // memory and in storage, and row 1 is redrawn.
        ViewUtils.showConfirm(context, context.getString(R.string.message_remove_favorite), DialogInterface.OnClickListener { _, _ ->
            summoner = null
            PlayerHistoryManager.removeMyFavorite(context)
            notifyItemChanged(1)
        })
    }

    /**
     * These values are view-type codes, not positions: position 1 uses LAYOUT_MY_FAVORITE (3) and
     * position 2 uses LAYOUT_SECTION (1).
     */
    object Type {
        const val LAYOUT_HEADER = 0
        const val LAYOUT_SECTION = 1
        const val LAYOUT_FAVORITE = 2
        const val LAYOUT_MY_FAVORITE = 3
        const val LAYOUT_EMPTY_FAVORITE = 4

        const val HEADER_VIEW_COUNT = 3
    }
}
