/*
 * Binds one Achievement into an item view and reports taps on it through the shared event bus.
 * viewBind fills the image, count and name, saves the name and description in fields, and
 * registers the holder as the click listener. onClick later posts those saved values, so a tap
 * only carries data after a bind with an Achievement.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.BusProvider
import gg.op.base.callback.event.ClickAchievementItem
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.models.playstyle.Achievement

class AchievementHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Set only by viewBind; a bind with anything other than an Achievement returns early and
     * leaves the previous item's values in place.
     */
    private var title: String? = null
    private var description: String? = null

    override val containerView: View
        get() = itemView

    override fun onClick(v: View?) {
        BusProvider.getInstance().post(ClickAchievementItem(title ?: "", description ?: ""))
    }

    override fun viewBind(`val`: Any?) {
        super.viewBind(`val`)

        if (`val` !is Achievement) {
            return
        }

        title = `val`.name
        description = `val`.description

        val imgAchievement = containerView.findViewById<ImageView>(R.id.imgAchievement)
        val txtCount = containerView.findViewById<TextView>(R.id.txtCount)
        val txtAchievementName = containerView.findViewById<TextView>(R.id.txtAchievementName)

        itemView.context
                .let { PicassoUtils.display(it, `val`.imageUrl, imgAchievement, true) }

        // A null count sets null text, so the count view shows nothing.
        txtCount.text = `val`.count?.toString()
        txtAchievementName.text = `val`.name

        itemView.setOnClickListener(this)
    }

}
