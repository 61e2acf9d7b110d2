/*
 * Drives the favorites home list. Three fixed rows (a header, the user's own favorite profile and
 * a section title) come first, followed by one row per favorite profile, or by a single
 * empty-state row when there are none. getItemViewType maps each position to a layout,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder binds it either from the
 * adapter's own profile and isAdLoad fields or from the favorites list shifted past the fixed
 * rows. Moves and dismissals arrive through ItemTouchHelperAdapter; a move reorders the list and
 * re-stores it through PlayerHistoryManager.
 */
package gg.op.overwatch.android.adapters.recyclerview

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
import gg.op.overwatch.android.adapters.recyclerview.holders.FavoriteHolder
import gg.op.overwatch.android.adapters.recyclerview.holders.MyFavoriteHolder
import gg.op.overwatch.android.models.profile.Profile
import gg.op.overwatch.android.utils.PlayerHistoryManager

import java.util.Collections

class HomeRecyclerAdapter(
        private val context: Context,
        private val list: MutableList<Profile>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        ItemTouchHelperAdapter {

    /**
     * View-type codes returned by getItemViewType and matched by their literal values in
     * onCreateViewHolder; HEADER_VIEW_COUNT is the number of fixed rows before the first favorite,
     * and it turns an adapter position into a list index.
     */
    object Type {
        const val HEADER_VIEW_COUNT = 3

        const val LAYOUT_HEADER = 0
        const val LAYOUT_SECTION = 1
        const val LAYOUT_FAVORITE = 2
        const val LAYOUT_MY_FAVORITE = 3
        const val LAYOUT_EMPTY_FAVORITE = 4
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The profile bound into row 1; null is passed on to the holder as it is.
     */
    private var profile: Profile? = null
    /**
     * Handed to the MyFavoriteHolder before each bind of row 1, together with profile.
     */
    private var isAdLoad = false

    /**
     * Clears the stored favorites and then adds the whole current list, so the stored order
     * follows the on-screen order after a move.
     */
    private fun reCacheFavorites(){
        PlayerHistoryManager.clearFavorites(context)
        PlayerHistoryManager.addAllFavorites(context, list)
    }

    /**
     * Both fields are set before notifying, because row 1 reads them only when it is rebound;
     * refreshing position 1 alone leaves the favorite rows untouched.
     */
    fun addMyFavorite(
            profile: Profile,
            isAdLoad: Boolean
    ) {
        this.profile = profile
        this.isAdLoad = isAdLoad
        notifyItemChanged(1) // notify 'my favorite layout' 
    }

    /**
     * Clears only the shown profile; unlike removeMyFavorite, it shows no dialog and leaves
     * PlayerHistoryManager unchanged.
     */
    fun clearMyFavorite() {
        profile = null
        notifyItemChanged(1) // notify 'my favorite layout'
    }

    /**
     * Nothing changes until the user confirms the dialog; then the field is cleared, the stored
     * entry is removed and row 1 is rebound.
     */
    fun removeMyFavorite() {
        context.getString(R.string.message_remove_favorite).let { message ->
            ViewUtils.showConfirm(context, message, DialogInterface.OnClickListener { _, _ ->
                profile = null
                PlayerHistoryManager.removeMyFavorite(context)
                notifyItemChanged(1)
            })
        }
    }

    /**
     * Positions 0 to 2 are always the fixed rows, and every later position is a favorite, or the
     * single empty row when the list is empty. Example: with two favorites, positions 3 and 4
     * return LAYOUT_FAVORITE.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> Type.LAYOUT_HEADER
        1 -> Type.LAYOUT_MY_FAVORITE
        2 -> Type.LAYOUT_SECTION
        else -> if (list.isEmpty()) Type.LAYOUT_EMPTY_FAVORITE
        else Type.LAYOUT_FAVORITE
    }

    /**
     * Matches view types by literal value: 0 is the header, 1 the section, 3 my favorite and 4 the
     * empty row; anything else, which here can only be LAYOUT_FAVORITE (2), gets a favorite row.
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder = when(viewType) {
        0 -> inflater
                .inflate(
                        R.layout.recycler_overwatch_header_favorite_item,
                        parent,
                        false)
                .let { view ->
                    HeaderHolder(view)
                }

        1 -> {
            context.getString(R.string.favorite).let { title ->
                inflater.inflate(
                        R.layout.recycler_section_item,
                        parent,
                        false)
                        .let { view ->
                            SectionHolder(view, title)
                        }
            }
        }

        3 -> inflater
                .inflate(
                        R.layout.recycler_overwatch_my_favorite_item,
                        parent,
                        false)
                .let { view ->
                    MyFavoriteHolder(view, this)
                }

        4 -> inflater
                .inflate(
                        R.layout.recycler_empty_favorite_item,
                        parent,
                        false)
                .let { view ->
                    FavoriteEmptyHolder(view)
                }

        else -> inflater
                .inflate(
                        R.layout.recycler_overwatch_favorite_item,
                        parent,
                        false)
                .let { view ->
                    FavoriteHolder(view, this)
                }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int){
        try {
            // Dispatches on the holder's class rather than on position; a FavoriteHolder indexes
            // the list at position minus 3, so position 3 binds list[0].
            when (holder) {

                is HeaderHolder -> holder.viewBind()


                is SectionHolder -> holder.viewBind()


                is MyFavoriteHolder -> holder.apply {
                    // isAdLoad is set before viewBind so that it is already in place when the
                    // profile is bound.
                    isAdLoad(this@HomeRecyclerAdapter.isAdLoad)
                    viewBind(this@HomeRecyclerAdapter.profile)
                }


                is FavoriteEmptyHolder -> holder.viewBind(null)

                is FavoriteHolder -> holder.viewBind(list[position.minus(Type.HEADER_VIEW_COUNT)])
            }
        }catch (t: Throwable){
            throw t
        }
    }

    /**
     * Example: two favorites give 2 + 3 = 5 rows, and no favorites give 3 + 1 = 4.
     */
    override fun getItemCount(): Int {
        // an empty list still shows one empty-favorite row
        return if (list.isEmpty()) Type.HEADER_VIEW_COUNT +1
        else list.size + Type.HEADER_VIEW_COUNT
    }

    /**
     * Converts the adapter position to a list index by subtracting the three fixed rows; for
     * example, position 5 removes list[2].
     */
    override fun onItemDismiss(position: Int) { // override : ItemTouchHelperAdapter
        list.removeAt(position.minus(Type.HEADER_VIEW_COUNT))
        // the last favorite's row becomes the empty-favorite row, so the count stays the same
        if (list.isEmpty()) notifyItemChanged(position)
        else notifyItemRemoved(position)
    }

    /**
     * Moves items only between favorite rows, then re-stores the favorites.
     */
    override fun onItemMove(
            fromPosition: Int,
            toPosition: Int,
            fromViewType: Int,
            toViewType: Int
    ) { // override : ItemTouchHelperAdapter

        // Acts only when neither end is a fixed row, so a drag from or onto the header,
        // my-favorite or section row does nothing.
        if (fromViewType !in arrayOf(
                        Type.LAYOUT_HEADER,
                        Type.LAYOUT_MY_FAVORITE,
                        Type.LAYOUT_SECTION
                )
                && toViewType !in arrayOf(
                        Type.LAYOUT_HEADER,
                        Type.LAYOUT_MY_FAVORITE,
                        Type.LAYOUT_SECTION
                )
        )
        {
            fromPosition.minus(Type.HEADER_VIEW_COUNT) // minus header view count
                .let { fromIndex ->
                    toPosition.minus(Type.HEADER_VIEW_COUNT) // minus header view count
                        .let { toIndex ->
                            if (fromIndex < toIndex){
                                // Moving down shifts the item one step at a time: from index 0 to
                                // 2 swaps (0,1) and then (1,2), so the items in between move up by
                                // one and the dragged item lands at 2.
                                for (i in fromIndex until toIndex)
                                    Collections.swap(list, i, i + 1)
                            }else{
                                // Moving up mirrors this: from 2 to 0 swaps (2,1) and then (1,0);
                                // with equal indices the range is empty and the list is unchanged.
                                for (i in fromIndex downTo toIndex + 1)
                                    Collections.swap(list, i, i-1)
                            }
                            // Uses adapter positions, not list indices, because the RecyclerView
                            // counts the fixed rows.
                            notifyItemMoved(fromPosition, toPosition)

                            reCacheFavorites() // re-store
                        }
                }
        }
    }
}
