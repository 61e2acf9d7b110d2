/*
 * Declares the callbacks a player's matches screen receives and the three requests its presenter
 * can start. Those requests load a profile for a game mode, poll the status of a data renewal, and
 * ask the server to renew. The view's methods cover filters, the header, the hero list, loading
 * indicators and the toolbar colour.
 */
package gg.op.overwatch.android.activities.presenters

import gg.op.overwatch.android.models.hero.PlayTimeByRole
import gg.op.overwatch.android.models.hero.TopHero
import gg.op.overwatch.android.models.meta.Meta
import gg.op.overwatch.android.models.profile.Profile

interface MatchesViewContract {
    interface View {
        fun setupFilters(meta: Meta?, playTimeByRoles: List<PlayTimeByRole>?)
        fun showRefreshLoading(refreshing: Boolean)
        fun addList(list: List<TopHero>, competitive: Boolean, private: Boolean)
        fun clearList()
        fun addHeaderInfo(profile: Profile?, competitive: Boolean)
        fun setProgressViewsVisibility(visible: Boolean)
        fun setToolbarBackgroundColor()
    }

    interface Presenter {
        fun callProfile(encodedId: String?, gameMode: String?)

        fun callGetRenew(encodedId: String)

        fun callRenew(encodedId: String)
    }
}
