/*
 * Binds one favorite player row with its avatar and nickname, and registers the holder as click
 * listener on both the row and its bookmark frame. viewBind stores the nickname in userNickname,
 * and onClick reads it later, so every click acts on the User bound last. A bookmark tap asks for
 * confirmation first. Only on accept does it remove the row from HomeRecyclerAdapter and the
 * stored favorite. Any other tap opens the player's matches.
 */
package gg.op.pubg.android.adapters.recyclerview.holders

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.adapter.helper.ItemTouchHelperViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.pubg.android.activities.MatchesActivity
import gg.op.pubg.android.adapters.recyclerview.HomeRecyclerAdapter
import gg.op.pubg.android.models.user.User
import gg.op.pubg.android.utils.PlayerHistoryManager

import kotlinx.android.extensions.LayoutContainer

class FavoriteHolder(itemView: View, private val adapter: HomeRecyclerAdapter) : BaseViewHolder(itemView),
    ItemTouchHelperViewHolder, LayoutContainer {

    override val containerView: View
        get() = itemView

    /**
     * Touch-helper drag hooks: starting or ending a gesture changes nothing in this row.
     */
    override fun onItemSelected() {}

    override fun onItemClear() {}

    /**
     * Empty until a User is bound; a null nickname is also kept as an empty string.
     */
    private var userNickname = ""

    override fun onClick(v: View?) {
        try {
            // The bookmark asks to remove the favorite; any other click opens the player's matches.
            when (v?.id) {
                R.id.layoutBookmark -> {
                    ViewUtils.showConfirm(itemView.context, String.format(
                        itemView.context.getString(R.string.lol_remove_favorite),
                        userNickname
                    ), object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.dismiss()
                            // This runs when the dialog is accepted, so it uses the position at
                            // that moment, not at the tap. It also runs outside the surrounding
                            // try, so that catch does not cover exceptions thrown here.
                            adapter.onItemDismiss(adapterPosition)
                            PlayerHistoryManager.removeFavorite(
                                itemView.context,
                                userNickname
                            )
                        }
                    })
                }
                else -> MatchesActivity.openActivity(itemView.context, userNickname, "favorite")
            }
        } catch (e: NoPositionException) {
            // A NoPositionException raised while handling the tap is only printed, and the tap is
            // dropped.
            e.printStackTrace()
        }
    }

    override fun viewBind(data: Any?) {
        super.viewBind(data)

        when (data) {
            is User -> {
                userNickname = data.nickname.orEmpty()

                PicassoUtils.display(itemView.context, data.avatar_url, containerView.findViewById<ImageView>(R.id.imgUserProfile), true)
                containerView.findViewById<TextView>(R.id.txtUserName).text = data.nickname
                containerView.findViewById<FrameLayout>(R.id.layoutBookmark).setOnClickListener(this)
                itemView.setOnClickListener(this)
            }
        }
    }
}
