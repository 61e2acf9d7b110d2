/*
 * Defines what the matches screen and its presenter exchange: the presenter looks up a user and
 * loads ranked stats, recent matches and renew state, then drives the view through header, list,
 * stats and loading-indicator calls.
 */
package gg.op.pubg.android.activities.presenters

import gg.op.pubg.android.models.common.GameMode
import gg.op.pubg.android.models.match.UserMatch
import gg.op.pubg.android.models.stat.UserRankedStatsGroup
import gg.op.pubg.android.models.user.User

interface MatchesViewContract {

    interface View {

        fun addHeaderInfo(user: User?)

        fun addList(items: List<UserMatch>)

        fun addRankedStatsGroup(groups: List<UserRankedStatsGroup>)

        fun clearList()

        fun donePagingLoading()

        fun setToolbarBackgroundColor()

        fun showCoordinatorLayout()

        fun showProgress(show:Boolean, progressId:Int)

        fun showRefreshLoading(show:Boolean)
    }

    interface Presenter {

        fun callFindUser(userNickname: String)

        /**
         * since and until may be null, and callUser passes null for both.
         */
        fun callMatchesRecent(userId:String, since: String?, gameMode: GameMode, until: String? )

        fun callRankedStatsGroups(user: User)

        fun callRenew(userId: String)

        fun callUser(userId:String)
    }
}
