/*
 * Declares the view callbacks for loading and performance data, and the presenter request keyed by
 * summoner id.
 */
package gg.op.lol.android.activities.presenters

import gg.op.lol.android.models.performance.PerformanceData

interface PerformanceViewContract {
    interface View {
        fun showRefreshLoading(isShow: Boolean)
        fun setupPerformanceData(performanceData: PerformanceData)
    }

    interface Presenter {
        fun callAbilityIndicator(summonerId: String)
    }
}
