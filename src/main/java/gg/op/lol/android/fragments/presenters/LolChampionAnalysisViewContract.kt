/*
 * Declares the presenter that starts the champion statistics fetch and the view that supplies
 * favorites and shows results.
 */
package gg.op.lol.android.fragments.presenters

import gg.op.lol.android.models.Champion

interface LolChampionAnalysisViewContract {

    interface Presenter {
        fun callStatisticsChampionList()
    }

    interface View {
        fun setupViewPager(championList: List<Champion>?)
        fun getChampionFavoriteList(): List<Champion>
        fun isActiveUrf(isActiveUrf: Boolean?)
    }
}
