/*
 * Declares an empty presenter and a view that shows a list of summoner rankings.
 */
package gg.op.lol.android.fragments.presenters

import gg.op.lol.android.models.playstyle.SummonerRanking

interface LolChampionScoreRankViewContract {

    interface Presenter {
    }

    interface View {
        fun setupRecyclerView(dataList: List<SummonerRanking>?)
    }
}
