/*
 * Binds one chip of a horizontal filter row from a CommonConstCode, showing its name and selected
 * and enabled state. Taps are reported through IAdapterCallback with the adapter position and the
 * code's key. The position decides which edge spacers show and, when isChangedBackground is set,
 * whether the chip gets a left, middle or right background. For the last chip to be recognised,
 * size must equal the row's item count. With size 3 and backgrounds on, positions 0, 1 and 2 get
 * left, mid and right; with backgrounds off, position 0 shows both spacers and every other chip
 * shows only the right one.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.IAdapterCallback
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.models.common.CommonConstCode

import kotlinx.android.extensions.LayoutContainer

class FilterHolder(itemView: View, private val size: Int, private val isChangedBackground: Boolean, private val callback: IAdapterCallback) : BaseViewHolder(itemView),
    LayoutContainer {

    override val containerView: View
        get() = itemView

    /**
     * Null until a CommonConstCode is bound; the callback receives it as it is, null included.
     */
    private var key: String? = null

    override fun onClick(v: View?) {
        try {
            callback.callback(adapterPosition, key)
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun viewBind(data: Any?) {
        super.viewBind(data)

        // Read once, before the type check, and used for all the layout choices below.
        val position = adapterPosition
        if (data is CommonConstCode) {
            key = data.key
            containerView.findViewById<TextView>(R.id.txtTitle).text = data.name
            // A null flag here means not selected, and on the next line a null flag means enabled.
            containerView.findViewById<TextView>(R.id.txtTitle).isSelected = data.isSelected ?: false
            containerView.findViewById<TextView>(R.id.txtTitle).isEnabled = data.isEnabled ?: true

            if (isChangedBackground) {
                when (position) {
                    // This branch is checked first, so with size 1 the only chip takes it rather
                    // than the last-chip branch.
                    0 -> {
                        containerView.findViewById<View>(R.id.viewSpaceLeft).visibility = View.VISIBLE
                        containerView.findViewById<View>(R.id.viewSpaceRight).visibility = View.GONE

                        containerView.findViewById<TextView>(R.id.txtTitle).setBackgroundResource(R.drawable.selector_bg_score_left)
                    }
                    size - 1 -> {
                        containerView.findViewById<View>(R.id.viewSpaceLeft).visibility = View.GONE
                        containerView.findViewById<View>(R.id.viewSpaceRight).visibility = View.VISIBLE

                        containerView.findViewById<TextView>(R.id.txtTitle).setBackgroundResource(R.drawable.selector_bg_score_right)
                    }
                    else -> {
                        containerView.findViewById<View>(R.id.viewSpaceLeft).visibility = View.GONE
                        containerView.findViewById<View>(R.id.viewSpaceRight).visibility = View.GONE

                        containerView.findViewById<TextView>(R.id.txtTitle).setBackgroundResource(R.drawable.selector_bg_score_mid)
                    }
                }
            } else {
                when (position) {
                    0 -> {
                        containerView.findViewById<View>(R.id.viewSpaceLeft).visibility = View.VISIBLE
                        containerView.findViewById<View>(R.id.viewSpaceRight).visibility = View.VISIBLE
                    }
                    size - 1 -> {
                        containerView.findViewById<View>(R.id.viewSpaceLeft).visibility = View.GONE
                        containerView.findViewById<View>(R.id.viewSpaceRight).visibility = View.VISIBLE
                    }
                    else -> {
                        containerView.findViewById<View>(R.id.viewSpaceLeft).visibility = View.GONE
                        containerView.findViewById<View>(R.id.viewSpaceRight).visibility = View.VISIBLE
                    }
                }
            }

            // Only the title takes clicks, and a title disabled above delivers none, so disabled
            // codes never reach the callback.
            containerView.findViewById<TextView>(R.id.txtTitle).setOnClickListener(this)
        }
    }
}
