/*
 * Pairs the home screen's view and presenter: the presenter fetches favorite players, then pushes
 * profiles and refresh-indicator state to the view.
 */
package gg.op.overwatch.android.fragments.presenters

import gg.op.overwatch.android.models.profile.Profile

interface OverwatchHomeViewContract {

    interface View {
        fun addPlayers(players: List<Profile>)

        fun addMyPlayer(player: Profile?)

        fun showRefreshView(show: Boolean)
    }

    interface Presenter {
        fun callFavoritePlayers()

        fun callMyFavoritePlayer()
    }
}
