/*
 * Fills the in-game header with the elapsed play time, game type and map name. Tapping the info
 * area opens an InGameDialog. viewBind registers this holder as the click listener, and that is
 * what routes taps to onClick.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.DateUtils
import gg.op.lol.android.R
import gg.op.lol.android.dialogs.InGameDialog
import gg.op.lol.android.models.InGame

class InGameHeaderHolder(itemView: View) : BaseViewHolder(itemView) {

    override val containerView: View = itemView
    override fun onClick(v: View?) {
        // Only the info layout's id is handled. A null view or any other id does nothing.
        when (v?.id) {
            R.id.layoutInfo -> InGameDialog(itemView.context).show()
        }
    }

    @Throws(NoPositionException::class)
    override fun viewBind(o: Any?) {
        super.viewBind(o)
        if (o is InGame) {
            val currentMillis = System.currentTimeMillis()
            // Game start time is in seconds
            val playMillis = currentMillis - (o.gameStartTime ?: 0L) * 1_000
            // The time is formatted with the pattern mm:ss, so a start 90 seconds ago gives 90_000
            // ms. A null start time counts as 0, so the whole current epoch time is formatted
            // instead of a game length.
            containerView.findViewById<TextView>(R.id.txtTime).text = DateUtils.getBaseDateTimeString("mm:ss", playMillis)
            containerView.findViewById<TextView>(R.id.txtPosition).text = o.gameType
            containerView.findViewById<TextView>(R.id.txtMapName).text = o.mapName
            containerView.findViewById<RelativeLayout>(R.id.layoutInfo).setOnClickListener(this)
        }
    }
}
