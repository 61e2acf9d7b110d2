/*
 * Implements the empty presenter contract, holding only the view.
 */
package gg.op.lol.android.fragments.presenters

class LolTeamGameDetailViewPresenter(
        private val view: LolTeamGameDetailViewContract.View
) : LolTeamGameDetailViewContract.Presenter {

}
