/*
 * Shows one searched or saved player (avatar, name and bookmark state) and turns taps into
 * actions. viewBind keeps the nickname and wires the delete button, the bookmark button and the
 * whole row to onClick, which tells them apart by view id. Delete and bookmark taps are posted as
 * events on the shared bus with the row's adapter position, and any other tap opens that player's
 * matches.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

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
import gg.op.pubg.android.activities.MatchesActivity
import gg.op.pubg.android.models.user.Favorite
import gg.op.pubg.android.utils.PlayerHistoryManager

class RecentSearchHolder(override val containerView: View) : BaseViewHolder(containerView), View.OnClickListener {

    private var nickname: String? = null

    override fun onClick(v: View?) {
        try {
            // Every exception in this handler is caught and printed, not only position errors, so
            // a failed post or navigation never escapes the click.
            super.onClick(v)
            // Only the events are posted for the two buttons, and acting on them is left to the
            // bus subscribers. Any other view falls to else, which opens the matches screen with
            // the tag recentSearch, using an empty name when nickname is null.
            when (v?.id) {
                R.id.layoutDelete -> BusProvider.getInstance().post(DeleteItem(adapterPosition, nickname))
                R.id.layoutBookmark -> BusProvider.getInstance().post(BookmarkItem(adapterPosition, nickname))
                else -> MatchesActivity.openActivity(itemView.context, nickname ?: "", "recentSearch")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun viewBind(obj: Any?) {
        super.viewBind(obj)
        if (obj is Favorite) {
            nickname = obj.nickname
            val avatarUrl = obj.avatar_url
            PicassoUtils.display(itemView.context, avatarUrl, containerView.findViewById<ImageView>(R.id.imgProfile), true)
            containerView.findViewById<TextView>(R.id.txtName).text = obj.nickname
            // Both outcomes set the icon explicitly because a recycled row would otherwise keep
            // the previous player's bookmark state.
            if (PlayerHistoryManager.isFavorite(itemView.context, obj.nickname)) {
                containerView.findViewById<ImageView>(R.id.imgBookmark).setImageResource(R.drawable.svg_icon_bookmark_on)
            } else {
                containerView.findViewById<ImageView>(R.id.imgBookmark).setImageResource(R.drawable.svg_icon_bookmark_off)
            }
            // When isMyFavorite holds for this nickname, the bookmark button is hidden entirely
            // and so cannot be tapped.
            if (PlayerHistoryManager.isMyFavorite(itemView.context, obj.nickname)) {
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
