/*
 * Connects the search results screen with its presenter. The presenter runs a paged player search,
 * then tells the view to show results, append them, or return a single match.
 */
package gg.op.overwatch.android.activities.presenters

import gg.op.overwatch.android.models.meta.Meta
import gg.op.overwatch.android.models.profile.Profile

interface SearchResultViewContract {
    interface View {
        fun setupMeta(meta: Meta?)
        fun showRefreshLoading(refreshing: Boolean)
        fun addList(list: List<Profile>, append: Boolean)
        /**
         * Lets the presenter check whether anything is already listed before alerting on an empty
         * result.
         */
        fun isEmptyList(): Boolean
        fun finishActivityResultOK(profile: Profile?)
        fun donePagingLoading()
    }

    interface Presenter {
        fun callSearchPlayer(playerName: String, page: Int?)
    }
}
