/*
 * Declares a presenter that requests a summoner's MostChampion list and a view that shows it or a
 * none layout.
 */
package gg.op.lol.android.fragments.presenters

import android.content.Context

import gg.op.lol.android.models.MostChampion

interface LolSeasonChampionViewContract {

    interface Presenter {
        fun callSummonerMostChampions(context: Context, name: String?, queueKey: String?, updateKey: String?)
    }

    interface View {
        fun setupRecyclerView(list: List<MostChampion>?)
        fun showNoneLayout(show: Boolean)
    }
}
