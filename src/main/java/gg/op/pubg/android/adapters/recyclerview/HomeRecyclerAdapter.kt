/*
 * Drives the home screen list: a header, the user's own favorite, a section title, then the saved
 * favorite users, or a single empty placeholder when there are none. Rows before the user list are
 * fixed, so every list index is the adapter position minus HEADER_VIEW_COUNT. Drag and swipe
 * arrive through ItemTouchHelperAdapter; both change the list, and a drag then rewrites the saved
 * favorites through PlayerHistoryManager. The own-favorite row at position 1 is refreshed whenever
 * addMyFavorite or removeMyFavorite changes it.
 */
package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.helper.ItemTouchHelperAdapter
import gg.op.base.utils.ViewUtils
import gg.op.common.adapters.recyclerview.holders.FavoriteEmptyHolder
import gg.op.common.adapters.recyclerview.holders.HeaderHolder
import gg.op.common.adapters.recyclerview.holders.SectionHolder
import gg.op.lol.android.R
import gg.op.pubg.android.adapters.recyclerview.holders.FavoriteHolder
import gg.op.pubg.android.adapters.recyclerview.holders.MyFavoriteHolder
import gg.op.pubg.android.models.user.Favorite
import gg.op.pubg.android.models.user.User
import gg.op.pubg.android.utils.PlayerHistoryManager

import java.util.Collections

class HomeRecyclerAdapter(
        private val context : Context,
        private val list : MutableList<User>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    /**
     * Position 1 uses LAYOUT_MY_FAVORITE, so the layout constants do not line up with row
     * positions.
     */
    object Type {
        const val HEADER_VIEW_COUNT = 3
        const val LAYOUT_HEADER = 0
        const val LAYOUT_SECTION = 1
        const val LAYOUT_FAVORITE = 2
        const val LAYOUT_MY_FAVORITE = 3
        const val LAYOUT_EMPTY_FAVORITE = 4
    }

    private val inflater = LayoutInflater.from(context)

    private var favorite : Favorite? = null
    private var isAdLoad = false

    /**
     * Stores the own favorite and the ad flag, then refreshes only row 1, which is the one row
     * that reads them.
     */
    fun addMyFavorite(favorite: Favorite, isAdLoad : Boolean) {
        this.favorite = favorite
        this.isAdLoad = isAdLoad
        notifyItemChanged(1)
    }

    /**
     * An empty list still has one placeholder row: no favorites gives 4 rows, and five favorites
     * give 3 + 5 = 8.
     */
    override fun getItemCount(): Int
            = if (list.isEmpty()) Type.HEADER_VIEW_COUNT + 1 else Type.HEADER_VIEW_COUNT + list.size

    override fun getItemViewType(position: Int): Int
            = when(position) {
        0 -> Type.LAYOUT_HEADER
        1 -> Type.LAYOUT_MY_FAVORITE
        2 -> Type.LAYOUT_SECTION
        else -> if (list.isEmpty()) Type.LAYOUT_EMPTY_FAVORITE else Type.LAYOUT_FAVORITE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is HeaderHolder) holder.viewBind()

        else if(holder is SectionHolder) holder.viewBind()

        else if(holder is MyFavoriteHolder) {
            holder.isAdLoad(isAdLoad)
            holder.viewBind(favorite)
        }

        else if(holder is FavoriteEmptyHolder) holder.viewBind(null)

        else if(holder is FavoriteHolder) holder.viewBind(list[position - Type.HEADER_VIEW_COUNT])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
            = when (viewType) {
        Type.LAYOUT_HEADER -> HeaderHolder(
                containerView = inflater.inflate(R.layout.recycler_pubg_header_favorite_item, parent, false)
        )
        Type.LAYOUT_SECTION -> SectionHolder(
                containerView = inflater.inflate(R.layout.recycler_section_item, parent, false),
                sectionName = context.getString(R.string.favorite)
        )
        Type.LAYOUT_EMPTY_FAVORITE -> FavoriteEmptyHolder(
                containerView = inflater.inflate(R.layout.recycler_empty_favorite_item, parent, false)
        )
        Type.LAYOUT_MY_FAVORITE -> MyFavoriteHolder(
                itemView = inflater.inflate(R.layout.recycler_pubg_my_favorite_item, parent, false),
                adapter = this
        )
        else -> FavoriteHolder(
                itemView = inflater.inflate(R.layout.recycler_pubg_favorite_item, parent, false),
                adapter = this
        )
    }

    //For ItemTouchHelper
    override fun onItemDismiss(position: Int) {
        // Removing the last favorite keeps the row count at 4, so that row is changed into the
        // empty placeholder rather than removed.
        list.removeAt(position - Type.HEADER_VIEW_COUNT)
        if (list.isEmpty()) notifyItemChanged(position) else notifyItemRemoved(position)
    }

    override fun onItemMove(startPosition: Int, endPosition: Int, startType: Int, endType: Int) {

        // Drags that start or end on one of the three fixed rows are ignored, so they never move.
        if(startType == Type.LAYOUT_HEADER
                || startType == Type.LAYOUT_MY_FAVORITE
                || startType == Type.LAYOUT_SECTION
                || endType == Type.LAYOUT_HEADER
                || endType == Type.LAYOUT_MY_FAVORITE
                || endType == Type.LAYOUT_SECTION)
            return

        val start = startPosition - Type.HEADER_VIEW_COUNT
        val end = endPosition - Type.HEADER_VIEW_COUNT

        // Adjacent swaps shift the dragged item one step at a time: start 0 and end 2 swap (0,1)
        // then (1,2), moving the item to index 2 and pulling the two others up by one.
        if (start < end) {
            for (i in start until end) Collections.swap(list, i, i + 1)
        }
        else {
            for (i in start downTo  end + 1) Collections.swap(list, i, i - 1)
        }

        notifyItemMoved(startPosition, endPosition)
        // Persists the new order right after the move so the saved favorites follow what is on
        // screen.
        reCacheFavorites()
    }

    //After Changing Favorite , Update Saved Favorites
    fun reCacheFavorites() {

        // Only the id, nickname and avatar of each user are saved, in list order.
        val saveList = mutableListOf<Favorite>()

        list.forEach {
            saveList.add(Favorite(
                    _id = it._id,
                    nickname = it.nickname,
                    avatar_url = it.avatar_url
            ))
        }

        // Clearing before adding replaces the stored favorites instead of appending duplicates.
        PlayerHistoryManager.clearFavorites(context)
        PlayerHistoryManager.addAllFavorites(context, saveList)
    }

    fun removeMyFavorite() {
        val message = context.getString(R.string.message_remove_favorite)
        // Nothing changes unless the user confirms; then the in-memory favorite and the stored one
        // are both removed and row 1 is redrawn.
        ViewUtils.showConfirm(context, message, DialogInterface.OnClickListener { dialog, which ->

            favorite = null
            PlayerHistoryManager.removeMyFavorite(context)
            notifyItemChanged(1)
        })
    }
}
