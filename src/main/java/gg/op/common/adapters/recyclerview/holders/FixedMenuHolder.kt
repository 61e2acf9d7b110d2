/*
 * Binds a fixed, non-draggable menu row. For a search menu code from any of the three games'
 * MenuType enums, it hides the drag handle and shows the search label. Row clicks are routed
 * through BaseViewHolder.onClick.
 */
package gg.op.common.adapters.recyclerview.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.enums.MenuType

class FixedMenuHolder(override val containerView: View) : BaseViewHolder(containerView) {

    override fun onClick(v: View?) {
        // A NoPositionException from the base click handling or the position read is printed and
        // swallowed, so that exception does not escape the click.
        try {
            super.onClick(v)
            adapterPosition
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun viewBind(item: Any?) {
        super.viewBind(item)

        (item as? Int)?.let {
            setMenuName(it)
        }

        itemView.setOnClickListener(this)
    }

    private fun setMenuName(menuCode: Int) {
        // Any other code leaves the drag handle and the label as they were.
        if (menuCode == MenuType.SEARCH.code
            || menuCode == gg.op.pubg.android.enums.MenuType.SEARCH.code
            || menuCode == gg.op.overwatch.android.enums.MenuType.SEARCH.code
        ) {
            containerView.findViewById<FrameLayout>(R.id.layoutDragHandler).setVisibility(View.GONE)
            containerView.findViewById<TextView>(R.id.txtMenu).setText(R.string.lol_tab_menu_search)
        }
    }
}
