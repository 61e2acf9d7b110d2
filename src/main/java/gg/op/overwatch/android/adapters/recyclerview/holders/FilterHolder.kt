/*
 * Binds one selectable filter chip in a list of filters and reports taps to the callback its
 * adapter supplies. Binding stores the filter's key, copies its enabled and selected flags onto
 * the row view and sets the spacers by position. A later tap passes the current adapter position
 * and the stored key to the callback, so the key reported is the one from the most recent bind
 * that received a Filter.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.IAdapterCallback
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.overwatch.android.models.meta.Filter

/**
 * size is the number of filters in the list, used here to recognise the last position.
 */
class FilterHolder(itemView : View, private val size : Int, private val callback: IAdapterCallback) : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    private var key : String? = null

    /**
     * A NoPositionException thrown by the callback is printed and the tap is dropped.
     */
    override fun onClick(view: View?) {
        try {
            callback.callback(adapterPosition, key)
        } catch (e : NoPositionException) {
            e.printStackTrace()
        }
    }

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)

        val adapterPosition = adapterPosition

        if (item !is Filter)
            return

        val filter = item as Filter

        key = filter.key
        // A null enable flag counts as enabled.
        itemView.isEnabled = filter.enable ?: true
        itemView.isSelected = filter.isSelected

        val txtTitle = containerView.findViewById<TextView>(R.id.txtTitle)
        val viewSpaceLeft = containerView.findViewById<View>(R.id.viewSpaceLeft)
        val viewSpaceRight = containerView.findViewById<View>(R.id.viewSpaceRight)

        txtTitle.text = filter.display

        // Position 0 shows both spacers; every other position, the last included, hides the left
        // spacer and shows the right one.
        if (adapterPosition == 0) {
            viewSpaceLeft.visibility = View.VISIBLE
            viewSpaceRight.visibility = View.VISIBLE
        } else if (adapterPosition == size - 1) {
            viewSpaceLeft.visibility = View.GONE
            viewSpaceRight.visibility = View.VISIBLE
        } else {
            viewSpaceLeft.visibility = View.GONE
            viewSpaceRight.visibility = View.VISIBLE
        }

        itemView.setOnClickListener(this)
    }
}
