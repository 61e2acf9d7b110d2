/*
 * Binds a ProfileBase to a recent-search row and turns taps on that row into actions. viewBind
 * stores the profile's encodedId, fills in the row's views and registers this holder as click
 * listener on the row, its delete area and its bookmark area. onClick reads the stored id. Delete
 * and bookmark taps post DeleteItem or BookmarkItem with the adapter position on the BusProvider
 * bus, and any other tap opens MatchesActivity. A profile must be bound before a click carries an
 * id.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.BusProvider
import gg.op.base.callback.event.BookmarkItem
import gg.op.base.callback.event.DeleteItem
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.overwatch.android.activities.MatchesActivity
import gg.op.overwatch.android.models.profile.ProfileBase
import gg.op.overwatch.android.utils.PlayerHistoryManager

class RecentSearchHolder(itemView: View) : BaseViewHolder(itemView) {

    override val containerView: View
        get() = itemView

    /**
     * Id of the profile last bound; it stays null until a ProfileBase is bound, and binding any
     * other kind of data leaves it unchanged.
     */
    private var encodedId: String? = null

    override fun onClick(view: View?) {
        // Any exception from the bus or from starting the activity is only printed, so a failed
        // tap does nothing visible.
        try {
            super.onClick(view)

            // Views are told apart by id, so the whole row reaches the else branch as long as its
            // id is neither layoutDelete nor layoutBookmark.
            when (view?.id) {
                R.id.layoutDelete -> BusProvider.instance.post(DeleteItem(adapterPosition, encodedId))
                R.id.layoutBookmark -> BusProvider.instance.post(BookmarkItem(adapterPosition, encodedId))
                else -> {
                    val context = itemView.context
                    MatchesActivity.openActivity(context, encodedId, "recentSearch")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun viewBind(data: Any?) {
        super.viewBind(data)

        if (data is ProfileBase) {
            encodedId = data.encodedId

            PicassoUtils.display(itemView.context, data.portraitUrl, containerView.findViewById<ImageView>(R.id.imgProfile), true)
            containerView.findViewById<TextView>(R.id.txtName).text = data.name

            // A null competitive flag counts as non-competitive and shows the quick-play icon with
            // the play time; a competitive rank of 2750 shows as "2,750" under an English default
            // locale, and a missing one shows as "-".
            if (data.competitive == true) {
                PicassoUtils.display(itemView.context, data.rankIcon, containerView.findViewById<ImageView>(R.id.imgTier), ImageView.ScaleType.CENTER_CROP)
                containerView.findViewById<TextView>(R.id.txtSkillRating).text = if (data.competitiveRank == null) "-" else "%,d".format(data.competitiveRank)
            } else {
                containerView.findViewById<ImageView>(R.id.imgTier).setImageResource(R.drawable.svg_icon_ow_quick)
                containerView.findViewById<TextView>(R.id.txtSkillRating).text = data.timePlayed
            }

            // Both icon states are set explicitly because the holder is reused for other rows;
            // without one branch a recycled row would keep the previous row's bookmark icon.
            if (PlayerHistoryManager.isFavorite(itemView.context, data.encodedId))
                containerView.findViewById<ImageView>(R.id.imgBookmark).setImageResource(R.drawable.svg_icon_bookmark_on)
            else
                containerView.findViewById<ImageView>(R.id.imgBookmark).setImageResource(R.drawable.svg_icon_bookmark_off)

            // The bookmark area is hidden for profiles that isMyFavorite reports, and shown again
            // otherwise so reuse cannot leave it hidden.
            if (PlayerHistoryManager.isMyFavorite(itemView.context, data.encodedId)) {
                containerView.findViewById<FrameLayout>(R.id.layoutBookmark).visibility = View.GONE
            } else {
                containerView.findViewById<FrameLayout>(R.id.layoutBookmark).visibility = View.VISIBLE
            }

            containerView.findViewById<FrameLayout>(R.id.layoutDelete).setOnClickListener(this)
            containerView.findViewById<FrameLayout>(R.id.layoutBookmark).setOnClickListener(this)
            itemView.setOnClickListener(this)
        }
    }
}
