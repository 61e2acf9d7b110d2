/*
 * Handles taps in the list header. The game logo posts a ClickEventItem on the shared bus, while
 * the search box and the markdown text open their activities with the holder's context.
 */
package gg.op.common.adapters.recyclerview.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.BusProvider
import gg.op.base.callback.event.ClickEventItem
import gg.op.common.activities.SearchActivity
import gg.op.lol.android.R
import gg.op.lol.android.activities.MarkdownActivity

class HeaderHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgGameLogo-> {
                BusProvider.getInstance().post(ClickEventItem())
            }
            R.id.txtmarkdown -> MarkdownActivity.openActivity(itemView.context)
            R.id.layoutSearch -> SearchActivity.openActivity(itemView.context)
        }
    }

    /**
     * Takes no item and only registers this holder as the click listener for the logo and the
     * search layout.
     */
    fun viewBind() {
        containerView.findViewById<ImageView>(R.id.imgGameLogo).setOnClickListener(this)
        containerView.findViewById<FrameLayout>(R.id.layoutSearch).setOnClickListener(this)
    }
}
