/*
 * Shows a section title in a list. The name is fixed at construction and written to txtSection on
 * each viewBind call.
 */
package gg.op.common.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.lol.android.R

class SectionHolder(override val containerView: View, private val sectionName: String) : BaseViewHolder(containerView) {
    fun viewBind() {
        containerView.findViewById<TextView>(R.id.txtSection).text = sectionName
    }
}
