/*
 * Binds one champion entry, showing its image, game count, a selection ring and arrow, and a lock
 * overlay. Each bind reads selectedIndex and isUnlocked from the adapter, so rows show a change to
 * either only after they are rebound. A tap passes the current adapter position and the champion
 * id, as a string, to the IAdapterCallback.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.IAdapterCallback
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.adapters.recyclerview.MyChampionRecyclerAdapter
import gg.op.lol.android.models.playstyle.MyChamp

class MyChampHolder(
        itemView: View,
        private val callback: IAdapterCallback,
        private val adapter: MyChampionRecyclerAdapter
) : BaseViewHolder(itemView) {
    /**
     * This is set on bind from the model and stays null when the model has no id. In that case the
     * callback receives null.
     */
    private var championId: String? = null

    override val containerView: View
        get() = itemView

    override fun onClick(v: View?) {
        try {
            val position = adapterPosition
            callback.callback(position, championId)
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    // Formats the game count and italicizes the leading number
    private fun makeStringGameCount(count: Int): SpannableString {
        val string = itemView.context.getString(R.string.lol_game_count)

        val s = SpannableString(String.format(string, count))
        // The span covers as many leading characters as count has digits. With count 125 it covers
        // indices 0 to 3, which matches the number only when the formatted text starts with it.
        s.setSpan(StyleSpan(Typeface.ITALIC), 0, count.toString().length, 0)

        return s
    }

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?) {
        super.viewBind(data)
        val position = adapterPosition

        if (data is MyChamp) {
            championId = data.championId?.toString()
            PicassoUtils.display(itemView.context, data.imageUrl, containerView.findViewById<ImageView>(R.id.imgChampion), true)

            if (adapter.selectedIndex == position) {
                containerView.findViewById<ImageView>(R.id.imgRing).visibility = View.VISIBLE
                containerView.findViewById<ImageView>(R.id.imgArrow).visibility = View.VISIBLE
                // Only the selected row gets the styled text; other rows get the plain number. A
                // null count shows as 0.
                containerView.findViewById<TextView>(R.id.txtGameCount).text = makeStringGameCount(data.gameCount ?: 0)
                containerView.findViewById<TextView>(R.id.txtGameCount).isSelected = true
            } else {
                containerView.findViewById<ImageView>(R.id.imgRing).visibility = View.GONE
                // INVISIBLE rather than GONE keeps the arrow's space, so rows do not shift when
                // the selection moves.
                containerView.findViewById<ImageView>(R.id.imgArrow).visibility = View.INVISIBLE
                containerView.findViewById<TextView>(R.id.txtGameCount).text = (data.gameCount ?: 0).toString()
                containerView.findViewById<TextView>(R.id.txtGameCount).isSelected = false
            }

            // Position 0 is never locked. Every other row shows the lock until the adapter reports
            // isUnlocked.
            if (position != 0 && !adapter.isUnlocked) containerView.findViewById<RelativeLayout>(R.id.layoutLock).visibility = View.VISIBLE
            else containerView.findViewById<RelativeLayout>(R.id.layoutLock).visibility = View.GONE

            itemView.setOnClickListener(this)
        }
    }
}
