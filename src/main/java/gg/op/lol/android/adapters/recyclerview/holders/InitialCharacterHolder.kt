/*
 * Binds one initial-letter cell, marking the selected letter and adding a spacer to cells after
 * position 7. Binding stores the letter so that a later tap can post it with the adapter position
 * as a NotifyItemChanged event on the shared bus, then log the tap.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.BusProvider
import gg.op.base.callback.event.NotifyItemChanged
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.InitialCharacterRecyclerAdapter
import gg.op.lol.android.models.InitialCharacter
import gg.op.lol.android.utils.LolEventTracker

class InitialCharacterHolder(itemView: View, private val adapter: InitialCharacterRecyclerAdapter) : BaseViewHolder(itemView) {
    override val containerView: View
        get() = itemView
    /**
     * This holds the letter from the last bind so onClick can post it. It is empty until the
     * holder is bound, and also when the model's letter is null.
     */
    private var initialCharacter: String = ""

    override fun onClick(v: View?) {
        try {
            super.onClick(v)
            BusProvider.getInstance().post(NotifyItemChanged(adapterPosition, null, initialCharacter))
            LolEventTracker.logEventChampSearchClickConsonant(itemView.context)
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?) {
        super.viewBind(data)
        val position = adapterPosition

        if (data is InitialCharacter) {
            initialCharacter = data.initialCharacter ?: ""
            containerView.findViewById<TextView>(R.id.txtInitial).text = data.initialCharacter

            // Positions 8 and above show the spacer, and positions 0 through 7 hide it. Both
            // branches set visibility because a recycled view keeps its earlier state.
            if (position > 7) {
                containerView.findViewById<View>(R.id.viewSpace).visibility = View.VISIBLE
            } else {
                containerView.findViewById<View>(R.id.viewSpace).visibility = View.GONE
            }

            containerView.findViewById<TextView>(R.id.txtInitial).isSelected = data.isSelected == true
            containerView.findViewById<FrameLayout>(R.id.layoutInitial).setOnClickListener(this)
        }
    }
}
