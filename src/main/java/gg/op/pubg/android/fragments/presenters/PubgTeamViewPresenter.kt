/*
 * Pairs a team view with its presenter, which keeps only the view and does nothing else.
 */
package gg.op.pubg.android.fragments.presenters

class PubgTeamViewPresenter(view: PubgTeamViewContract.View) : PubgTeamViewContract.Presenter {

    private val view: PubgTeamViewContract.View = view

}
