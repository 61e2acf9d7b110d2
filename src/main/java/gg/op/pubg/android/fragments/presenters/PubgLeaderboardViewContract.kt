/*
 * Declares the leaderboard contract: one paged request by platform, queue size, mode and offset,
 * answered through refresh, paging and list callbacks.
 */
package gg.op.pubg.android.fragments.presenters

import gg.op.pubg.android.models.user.LeaderboardUser

interface PubgLeaderboardViewContract {
    interface View {
        fun showRefreshView(isShow: Boolean)
        fun donePagingLoading()
        fun addList(userList: List<LeaderboardUser>)
    }

    interface Presenter {
        fun callLeaderboard(platform: String, queue_size: String, mode: String, offset: String)
    }
}
