/*
 * Binds a draggable row in the menu editor list. Each bind sets the label from the menu code and
 * shows the bookmark only on rows at or before the adapter's sectionIndex. It also hides the
 * divider on the last row and wires the drag handle, so a touch-down asks onStartDragListener to
 * start dragging this holder. Clicks go through BaseViewHolder.onClick, and the
 * ItemTouchHelperViewHolder callbacks do nothing.
 */
package gg.op.common.adapters.recyclerview.holders

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.adapter.helper.ItemTouchHelperViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.ViewUtils
import gg.op.common.adapters.recyclerview.MenuRecyclerAdapter
import gg.op.lol.android.R
import gg.op.lol.android.enums.MenuType

class MenuHolder(override val containerView: View, private val adapter: MenuRecyclerAdapter, private val onStartDragListener: MenuRecyclerAdapter.OnStartDragListener) : BaseViewHolder(containerView), ItemTouchHelperViewHolder {

    override fun onItemSelected() {
    }

    override fun onItemClear() {

    }

    /**
     * Only a NoPositionException from the base handling or the position read is caught, and it is
     * printed.
     */
    override fun onClick(v: View?) {
        try {
            super.onClick(v)
            adapterPosition
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }

    }

    override fun viewBind(item: Any?) {
        super.viewBind(item)
        val adapterPosition: Int = adapterPosition

        (item as? Int)?.let {
            // Reset to VISIBLE first because a recycled holder may still be GONE from an earlier
            // bind; the check below hides it again where needed.
            containerView.findViewById<View>(R.id.viewBookmark).visibility = View.VISIBLE
            setMenuName(it)

            // Example: with sectionIndex 3 and itemCount 8, position 2 keeps both the bookmark and
            // the divider, position 5 loses the bookmark, and position 7, the last, loses the
            // divider.
            if (adapter.sectionIndex < adapterPosition) {
                containerView.findViewById<View>(R.id.viewBookmark).visibility = View.GONE
            }
            ViewUtils.setViewVisibility(containerView.findViewById<View>(R.id.viewLine), adapter.itemCount - 1 != adapterPosition)
        }

        // A new touch listener is set on each bind, replacing the previous one.
        containerView.findViewById<FrameLayout>(R.id.layoutDragHandler).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    onStartDragListener.onStartDrag(this@MenuHolder)
                }

                // Returning false leaves the event unconsumed, so the handle's own touch handling
                // still runs.
                return false
            }
        })

        itemView.setOnClickListener(this)
    }

    /**
     * Codes from the three games' MenuType enums map to their labels, and an unmatched code leaves
     * the current text unchanged.
     */
    private fun setMenuName(menuCode: Int) {
        if (menuCode == MenuType.CHAMPION.code) {
            containerView.findViewById<TextView>(R.id.txtMenu).setText(R.string.lol_tab_menu_champion_full)
        } else if (menuCode == MenuType.LEADERBOARD.code) {
            containerView.findViewById<TextView>(R.id.txtMenu).setText(R.string.lol_tab_menu_leaderboard)
        } else if (menuCode == MenuType.STATISTICS.code) {
            containerView.findViewById<TextView>(R.id.txtMenu).setText(R.string.lol_tab_menu_statistics)
        } else if (menuCode == MenuType.SPECTATE.code) {
            containerView.findViewById<TextView>(R.id.txtMenu).setText(R.string.lol_tab_menu_spectate)
        } else if (menuCode == gg.op.pubg.android.enums.MenuType.AIRPLANE.code) {
            containerView.findViewById<TextView>(R.id.txtMenu).setText(R.string.pubg_tab_menu_air_plane)
        } else if (menuCode == gg.op.pubg.android.enums.MenuType.ANALYSIS.code) {
            containerView.findViewById<TextView>(R.id.txtMenu).setText(R.string.pubg_tab_menu_analysis)
        } else if (menuCode == gg.op.pubg.android.enums.MenuType.LEADERBOARD.code) {
            containerView.findViewById<TextView>(R.id.txtMenu).setText(R.string.pubg_tab_menu_leaderboard)
        } else if (menuCode == gg.op.overwatch.android.enums.MenuType.COMPARE.code) {
            containerView.findViewById<TextView>(R.id.txtMenu).setText(R.string.overwatch_tab_menu_compare)
        } else if (menuCode == gg.op.overwatch.android.enums.MenuType.STATISTICS.code) {
            containerView.findViewById<TextView>(R.id.txtMenu).setText(R.string.overwatch_tab_menu_heroes)
        }
    }
}
