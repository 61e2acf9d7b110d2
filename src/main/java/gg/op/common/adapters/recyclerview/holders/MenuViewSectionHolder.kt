/*
 * Plain RecyclerView holder for a menu section row whose viewBind does nothing.
 */
package gg.op.common.adapters.recyclerview.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MenuViewSectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun viewBind() {

    }
}
