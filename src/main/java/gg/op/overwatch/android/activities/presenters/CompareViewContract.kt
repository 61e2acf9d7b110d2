/*
 * Pairs the compare screen's view, which receives a parsed CompareProfile or null, with a
 * presenter that starts the comparison request.
 */
package gg.op.overwatch.android.activities.presenters

import gg.op.overwatch.android.models.profile.CompareProfile

interface CompareViewContract {
    interface View {
        fun setupCompareData(compareProfile: CompareProfile?)
    }

    interface Presenter {
        fun callCompare(id1: String, id2: String, heroId: String)
    }
}
