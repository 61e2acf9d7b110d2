/*
 * Declares how players are searched by name, hero and page, and how the view receives rows, meta,
 * loading state and requests for another search.
 */
package gg.op.overwatch.android.fragments.presenters

import gg.op.overwatch.android.models.meta.Meta
import gg.op.overwatch.android.models.profile.Profile

interface OverwatchCompareViewContract {
    interface View {
        fun clearList()
        fun addList(list: List<Profile>)
        fun getListSize(): Int
        fun setupMeta(meta: Meta?)
        fun callSearchApi(show: Boolean)
        fun showsRefreshLayout(show: Boolean)
    }

    interface Presenter {
        fun callSearchPlayer(playerName: String, heroId: String, page: Int?, isPaging: Boolean)
    }
}
