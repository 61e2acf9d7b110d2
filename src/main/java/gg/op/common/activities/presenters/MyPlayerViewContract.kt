/*
 * Defines the calls for looking up a player by name in each game, plus the input, game and loading
 * changes the view must support.
 */
package gg.op.common.activities.presenters

interface MyPlayerViewContract {

    interface View {
        fun initEditText()

        fun setGameType(gameType: Int)

        fun showRefreshLoading(show: Boolean)
    }

    interface Presenter {
        fun callFindUser(keyword: String)

        fun callSearchPlayer(keyword: String)

        fun callSummonerInfo(keyword: String)
    }

}
