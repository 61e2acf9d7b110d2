/*
 * Shows one teammate's name and, on tap, reports the row's adapter position and the stored
 * nickname to the callback supplied by the adapter. Only NoPositionException is caught around that
 * call.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.IAdapterCallback
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.pubg.android.utils.PubgUtils

class TeamPlayerHolder(override val containerView: View,
                       private val callback: IAdapterCallback) : BaseViewHolder(containerView), View.OnClickListener {

    private var nickname: String = ""

    override fun onClick(v: View?) {
        try {
            callback.callback(adapterPosition, nickname)
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun viewBind(obj: Any?) {
        super.viewBind(obj)
        // Only a String item becomes the clickable nickname. Any other obj still has its toString
        // shown in the title, but no listener is attached for it.
        if (obj is String) {
            nickname = obj
            itemView.setOnClickListener(this)
        }
        containerView.findViewById<TextView>(R.id.txtTitle).text = PubgUtils.setPlayerName(obj.toString())
    }
}
