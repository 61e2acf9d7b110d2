/*
 * Declares a presenter that loads the user's own summoner and the favorite summoners, and a view
 * that shows them with a refresh indicator.
 */
package gg.op.lol.android.fragments.presenters

import gg.op.base.exception.DataParseException
import gg.op.lol.android.models.Summoner

interface LolHomeViewContract {

    interface Presenter {
        fun callMySummoner()
        fun callSummoners()
    }

    interface View {
        fun clearMyFavorite()
        @Throws(DataParseException::class)
        fun addMyFavorite(summoner: Summoner?)
        fun addSummoners(myFavoriteList: MutableList<Summoner>)
        fun showRefreshView(show: Boolean)
    }
}
