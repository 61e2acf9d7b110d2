/*
 * Shows one recently searched summoner: profile image, name, tier from the first league or
 * "Unranked", and the bookmark state. Row clicks are handled here too. viewBind stores the
 * summoner name and registers this holder as the click listener, so onClick only has a name after
 * a bind. Bookmark and delete taps post bus events for another component to handle, and a tap
 * anywhere else opens the matches screen.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.callback.BusProvider
import gg.op.base.callback.event.BookmarkItem
import gg.op.base.callback.event.DeleteItem
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.lol.android.activities.MatchesActivity
import gg.op.lol.android.models.Summoner
import gg.op.lol.android.utils.PlayerHistoryManager

class RecentSearchHolder(itemView: View) : BaseViewHolder(itemView) {
    override val containerView: View
        get() = itemView

    /**
     * Written in viewBind and read in onClick. It stays null until the first bind with a Summoner.
     */
    private var summonerName: String?= null

    /**
     * Chooses an action by view id. Bookmark and delete post the adapterPosition together with the
     * name. Any other id, which here is the row itself, opens MatchesActivity with the source
     * "recentSearch". Any exception, including one from the base onClick, is printed and
     * swallowed, so a failed tap does nothing visible.
     */
    override fun onClick(v: View?) {
        try {
            super.onClick(v)
            when(v?.id) {
                R.id.layoutBookmark -> BusProvider.getInstance().post(BookmarkItem(adapterPosition, summonerName))
                R.id.layoutDelete -> BusProvider.getInstance().post(DeleteItem(adapterPosition, summonerName))
                else -> MatchesActivity.openActivity(itemView.context, summonerName, "recentSearch")
            }

        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    @Throws(NoPositionException::class)
    override fun viewBind(inputObj: Any?) {
        super.viewBind(inputObj)
        if(inputObj is Summoner) {
            summonerName = inputObj.name
            PicassoUtils.display(itemView.context, inputObj.profileImageUrl, containerView.findViewById<ImageView>(R.id.imgProfile), true)
            containerView.findViewById<TextView>(R.id.txtName)?.text = inputObj.name
            if(!inputObj.leagues.isNullOrEmpty()) {
                // Only the first league is shown, even when the summoner has several.
                val league = inputObj.leagues?.get(0)
                PicassoUtils.display(itemView.context, league?.tierRank?.imageUrl, containerView.findViewById<ImageView>(R.id.imgTier))
                containerView.findViewById<TextView>(R.id.txtTier)?.text = league?.tierRank?.tierDivision
                containerView.findViewById<ImageView>(R.id.imgTier)?.visibility = View.VISIBLE
            } else {
                // The tier image is hidden here, so a recycled row cannot show a previous
                // summoner's tier icon.
                containerView.findViewById<TextView>(R.id.txtTier)?.text = "Unranked"
                containerView.findViewById<ImageView>(R.id.imgTier)?.visibility = View.GONE
            }
            // isFavorite only chooses the on or off icon. The separate isMyFavorite check below
            // hides the bookmark button completely.
            if(PlayerHistoryManager.isFavorite(itemView.context, inputObj.name)) {
                containerView.findViewById<ImageView>(R.id.imgBookmark)?.setImageResource(R.drawable.svg_icon_bookmark_on)
            } else {
                containerView.findViewById<ImageView>(R.id.imgBookmark)?.setImageResource(R.drawable.svg_icon_bookmark_off)
            }
            if(PlayerHistoryManager.isMyFavorite(itemView.context, inputObj.name)) {
                containerView.findViewById<FrameLayout>(R.id.layoutBookmark)?.visibility = View.GONE
            } else {
                containerView.findViewById<FrameLayout>(R.id.layoutBookmark)?.visibility = View.VISIBLE
            }
            // The listeners are set again on every bind. All three point at this holder, and
            // onClick tells them apart by view id.
            containerView.findViewById<FrameLayout>(R.id.layoutDelete)?.setOnClickListener(this)
            containerView.findViewById<FrameLayout>(R.id.layoutBookmark)?.setOnClickListener(this)
            itemView.setOnClickListener(this)
        }
    }
}
