/*
 * Binds one leaderboard Profile row and lets the user pick it. viewBind stores the profile's
 * encodedId and fills the portrait, tier, name, level, skill rating and K/D. A tap returns that id
 * to the calling screen as an OK result and then finishes the activity.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.view.BaseActivity
import gg.op.lol.android.R
import gg.op.overwatch.android.models.profile.Profile

class CompareLeaderboardHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * This field is set in viewBind and read in onClick; it stays null until a Profile has been
     * bound.
     */
    private var encodedId: String? = null

    override val containerView: View
        get() = itemView

    override fun onClick(view: View?) {
        val intent = Intent()
        intent.putExtra("encodedId", encodedId)

        (itemView.context as BaseActivity).setResult(Activity.RESULT_OK, intent)
        ActivityUtils.finishActivity(itemView.context)
    }

    override fun viewBind(data: Any?) {
        super.viewBind(data)
        val pos = adapterPosition

        if (data !is Profile) return

        encodedId = data.encodedId

        PicassoUtils.display(itemView.context, data.portraitUrl, containerView.findViewById<ImageView>(R.id.imgProfile), true)
        PicassoUtils.display(itemView.context, data.rankIcon, containerView.findViewById<ImageView>(R.id.imgTier), ImageView.ScaleType.CENTER_CROP)
        containerView.findViewById<TextView>(R.id.txtName).text = data.name
        // %,d groups thousands, so level 1234 shows as "Lv. 1,234" with the locale's separator.
        containerView.findViewById<TextView>(R.id.txtLevel).text = String.format("Lv. %,d", data.level)
        containerView.findViewById<TextView>(R.id.txtSkillRating).text = data.competitiveRank?.let { "%,d".format(it) } ?: "-"
        containerView.findViewById<TextView>(R.id.txtKD).text = String.format("%,.2f:1", data.kd)

        // Position 0 is already even, so rows 0, 2, 4… are selected and odd rows are not, which
        // gives alternating rows.
        itemView.isSelected = (pos == 0 || pos % 2 == 0)
        itemView.setOnClickListener(this)
    }
}
