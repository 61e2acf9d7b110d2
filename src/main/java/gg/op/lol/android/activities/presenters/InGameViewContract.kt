/*
 * Contract for a live game screen. The presenter fetches a summoner's current game and a build
 * match-up, and the view toggles a refresh indicator, takes the data, then redraws its team or
 * build views.
 */
package gg.op.lol.android.activities.presenters

import gg.op.lol.android.models.InGame
import gg.op.lol.android.models.MatchUp

interface InGameViewContract {

    interface Presenter {
        fun callSummonerSpectator(summonerName: String)
        fun callSpectatorBuild(id: Int?, name: String?)
    }

    interface View {
        fun showsRefreshLayout(show: Boolean)
        fun setupInGameData(inGame: InGame?)
        fun setupBuildData(matchUp: MatchUp?)

        fun updateTeamViews()
        fun updateBuildViews()
    }
}
