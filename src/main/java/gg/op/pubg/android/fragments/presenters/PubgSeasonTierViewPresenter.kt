package gg.op.pubg.android.fragments.presenters

/**
 * Holds its view but implements nothing beyond the empty season tier contract.
 */
class PubgSeasonTierViewPresenter(private val view: PubgSeasonTierViewContract.View) : PubgSeasonTierViewContract.Presenter {
}
