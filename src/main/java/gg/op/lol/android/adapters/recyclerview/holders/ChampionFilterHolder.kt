/*
 * Shows one champion choice inside a dialog and reports the pick back to the caller. viewBind
 * records the champion id and draws either the portrait or a placeholder. A tap dismisses the
 * dialog, then passes the adapter position and the recorded id to the callback.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.IAdapterCallback
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.BaseDialog
import gg.op.lol.android.R
import gg.op.lol.android.models.Champion

class ChampionFilterHolder(itemView: View, private val dialog: BaseDialog, private val callback: IAdapterCallback)  :
        BaseViewHolder(itemView) {
    /**
     * Holds the id as a string, or null when the champion has no id. It is refreshed on each
     * Champion bind.
     */
    private var championId: String? = null

    override val containerView: View
        get() = this.itemView

    override fun onClick(view: View?) {
        // The dialog is closed before the callback runs.
        dialog.dismiss()
        callback.callback(adapterPosition, championId)
    }

    override fun viewBind(o: Any?) {
        super.viewBind(o)

        if (o is Champion) {
            championId = o.id?.toString()

            // Without an image URL, the drawable is cleared so a recycled holder does not keep the
            // previous portrait, the placeholder is shown and a dark oval background is set. With
            // a URL, the placeholder is hidden and a light oval is set.
            if (o.imageUrl.isNullOrEmpty()) {
                itemView.findViewById<ImageView>(R.id.imgChampion).setImageDrawable(null)
                itemView.findViewById<ImageView>(R.id.imgChampionTemp).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.imgChampion)
                        .setBackgroundResource(R.drawable.oval_8dp_gray_dark)
            } else {
                PicassoUtils.display(itemView.context, o.imageUrl, itemView.findViewById(R.id.imgChampion), true)
                itemView.findViewById<ImageView>(R.id.imgChampionTemp).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.imgChampion)
                        .setBackgroundResource(R.drawable.oval_gray_200)
            }

            itemView.findViewById<TextView>(R.id.txtChampionName).text = o.name
            itemView.setOnClickListener(this)
        }
    }
}
