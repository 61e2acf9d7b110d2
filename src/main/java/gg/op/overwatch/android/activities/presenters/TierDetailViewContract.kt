package gg.op.overwatch.android.activities.presenters

import gg.op.overwatch.android.models.profile.GlobalRank

/**
 * Pairs a tier detail view that shows a GlobalRank, possibly null, with a presenter that loads it
 * by encoded id.
 */
interface TierDetailViewContract {
    interface View {
        fun setupGlobalRank(globalRank: GlobalRank?)
    }

    interface Presenter {
        fun callRank(encodedId: String)
    }
}
