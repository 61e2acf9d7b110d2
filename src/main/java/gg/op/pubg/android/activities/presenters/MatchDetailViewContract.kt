/*
 * Pairs a view that builds its pager from a user match and its full match data with a presenter
 * that loads that match.
 */
package gg.op.pubg.android.activities.presenters

import gg.op.pubg.android.models.match.Match
import gg.op.pubg.android.models.match.UserMatch

interface MatchDetailViewContract {

    interface View {

        fun setupViewPager(userMatch: UserMatch?, match: Match?)
    }

    interface Presenter {

        fun callMatch(userMatch: UserMatch?)
    }
}
