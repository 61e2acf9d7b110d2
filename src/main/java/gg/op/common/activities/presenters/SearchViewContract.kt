/*
 * Declares a keyword search scoped to a game id and the loading control its view provides.
 */
package gg.op.common.activities.presenters

interface SearchViewContract {

    interface View {
        fun showRefreshLoading(show: Boolean)
    }

    interface Presenter {
        fun search(keyword: String, gameId: Int)
    }

}
