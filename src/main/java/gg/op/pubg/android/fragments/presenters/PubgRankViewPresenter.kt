package gg.op.pubg.android.fragments.presenters

/**
 * Holds its view but implements nothing beyond the empty rank contract.
 */
class PubgRankViewPresenter(private val view: PubgRankViewContract.View) : PubgRankViewContract.Presenter {
}
