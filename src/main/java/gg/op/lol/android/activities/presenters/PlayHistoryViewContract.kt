/*
 * Declares the play-history view, which shows loading, an empty-result state and champion data
 * that may be null, and a presenter request by summoner name and optional game type.
 */
package gg.op.lol.android.activities.presenters

import gg.op.lol.android.models.playstyle.MyChamp
import gg.op.lol.android.models.playstyle.PlayHistory

interface PlayHistoryViewContract {
    interface View {
        fun showRefreshLoading(isShow: Boolean)
        fun showNoneResult()
        fun setupChampionInfo(playHistory: PlayHistory?)
        fun setupChampionRecyclerView(myChamps: List<MyChamp>?)
    }

    interface Presenter {
        fun callHistoryIndex(summonerName: String, gameType: String?)
    }
}
