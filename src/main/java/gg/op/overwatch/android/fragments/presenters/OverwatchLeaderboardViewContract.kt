/*
 * Pairs the leaderboard screen's view and presenter: the presenter loads one page for a platform
 * and role, and the view receives players, metadata and loading state.
 */
package gg.op.overwatch.android.fragments.presenters

import gg.op.overwatch.android.models.meta.Meta
import gg.op.overwatch.android.models.profile.Profile

interface OverwatchLeaderboardViewContract {

    interface View {
        fun addList(players: List<Profile>)

        fun setupMeta(meta: Meta?)

        fun showsRefreshLayout(show: Boolean)

        fun donePagingLoading()
    }

    interface Presenter {
        fun callLeaderboard(platform: String, roleId: String, page: Int?)
    }
}
