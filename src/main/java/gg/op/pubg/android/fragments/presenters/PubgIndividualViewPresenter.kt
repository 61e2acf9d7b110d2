/*
 * Holds its view but implements nothing beyond the empty individual contract.
 */
package gg.op.pubg.android.fragments.presenters

class PubgIndividualViewPresenter(private val view: PubgIndividualViewContract.View) : PubgIndividualViewContract.Presenter {
}
