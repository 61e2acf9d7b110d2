/*
 * Declares a presenter that receives a GameDetail and a view that gets its list of teams.
 */
package gg.op.lol.android.fragments.presenters

import gg.op.lol.android.models.GameDetail
import gg.op.lol.android.models.Team

interface LolTotalGameDetailViewContract {

    interface Presenter {
        fun getGameList(gameDetail: GameDetail?)
    }

    interface View {
        fun addGameList(teams: List<Team>)
    }
}
