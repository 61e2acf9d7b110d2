/*
 * Implements an empty presenter contract and only stores the view.
 */
package gg.op.lol.android.activities.presenters

class SeasonChampionViewPresenter(val view: SeasonChampionViewContract.View) : SeasonChampionViewContract.Presenter {
}
