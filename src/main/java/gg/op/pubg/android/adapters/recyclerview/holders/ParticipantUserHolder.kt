/*
 * Shows one participant's name by turning the bound item into a string, passing it through
 * PubgUtils.setPlayerName and putting the result in the user-name text.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.lol.android.R
import gg.op.pubg.android.utils.PubgUtils

class ParticipantUserHolder(itemView: View) : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    override fun viewBind(target: Any?) {
        super.viewBind(target)

        // For a null target, toString gives the text "null".
        containerView.findViewById<TextView>(R.id.txtUserName).text = PubgUtils.setPlayerName(target.toString())
    }
}
