/*
 * Declares the compare leaderboard callbacks for loading state, meta, rows and paging, and the
 * request by hero and optional page.
 */
package gg.op.overwatch.android.fragments.presenters

import gg.op.overwatch.android.models.meta.Meta
import gg.op.overwatch.android.models.profile.Profile

interface OverwatchCompareLeaderboardViewContract {
    interface View {
        fun showsRefreshLayout(show: Boolean)
        fun setupMeta(meta: Meta?)
        fun addList(list: List<Profile>)
        fun donePagingLoading()
    }
    interface Presenter {
        fun callLeaderboard(heroId: String, page: Int?)
    }
}
