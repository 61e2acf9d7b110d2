/*
 * Declares the home screen contract: presenter calls look up favorite users, the player's own
 * favorite and ranked stats. They report back through the view's refresh, add, remove and
 * row-update callbacks, and addMyFavorite may throw DataParseException.
 */
package gg.op.pubg.android.fragments.presenters

import gg.op.base.exception.DataParseException
import gg.op.pubg.android.models.user.Favorite
import gg.op.pubg.android.models.user.User

interface PubgHomeViewContract {
    interface View {
        fun showRefreshView(isShow: Boolean)
        @Throws(DataParseException::class)
        fun addMyFavorite(item: Favorite?)
        fun removeUser(position: Int?, nickname: String)
        fun notifyItemChanged(position: Int, user: User)
    }

    interface Presenter {
        fun callFavoriteList(list: List<User>)
        fun callFindUser(index: Int?, nickname: String)
        fun callMyFavorite()
        fun callUser(index: Int?, id: String)
        fun callRankedStatsGroups(user: User)
    }
}
