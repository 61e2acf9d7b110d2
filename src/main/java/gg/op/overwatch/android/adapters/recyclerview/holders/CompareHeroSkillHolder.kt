/*
 * The holder calls the base bind and returns when the data is not CompareStats; for CompareStats
 * it sets no views.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import gg.op.base.adapter.BaseViewHolder
import gg.op.overwatch.android.models.stats.CompareStats

class CompareHeroSkillHolder(itemView: View) : BaseViewHolder(itemView) {
    override val containerView: View
        get() = itemView

    override fun viewBind(data: Any?) {
        super.viewBind(data)

        if (data !is CompareStats) return


    }
}
