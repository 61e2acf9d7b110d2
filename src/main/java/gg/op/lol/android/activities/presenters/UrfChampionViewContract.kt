/*
 * Declares a champion list view that can show loading, take a possibly null list, sort by
 * ChampionSort and show an empty state, plus one presenter request.
 */
package gg.op.lol.android.activities.presenters

import gg.op.lol.android.enums.ChampionSort
import gg.op.lol.android.models.Champion

interface UrfChampionViewContract {
  interface View {
    fun showRefreshLoading(isShow: Boolean)
    fun setupChampionRecyclerView(champions: List<Champion>?)
    fun sortList(championSort: ChampionSort)
    fun showNoneResult()
  }

  interface Presenter {
    fun callUrlChampionList()
  }
}
