/*
 * Links a season tier view, which shows a user, a server list and a pager of ranked stats, with a
 * presenter that looks up the user and requests ranked groups for a season and server.
 */
package gg.op.pubg.android.activities.presenters

import gg.op.pubg.android.models.common.Server
import gg.op.pubg.android.models.stat.UserRankedStatsGroup
import gg.op.pubg.android.models.user.User

interface SeasonTierViewContract {

    interface View {

        fun setUser(user: User?)

        fun setupServers(servers: List<Server>?)

        fun setupViewPager(groups: List<UserRankedStatsGroup>, serverKey: String?)
    }

    interface Presenter {

        fun callFindUser(userNickname: String)

        fun callRankedStatsGroups(user: User, seasonStr: String, serverKey: String?)

        fun callUser(userId: String)
    }
}
