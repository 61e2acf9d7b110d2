/*
 * Declares the hero statistics request by platform and sort order, and the callbacks for loading
 * state, meta and the list.
 */
package gg.op.overwatch.android.fragments.presenters

import gg.op.overwatch.android.models.meta.Meta
import gg.op.overwatch.android.models.stats.HeroStats

interface OverwatchHeroStatsViewContract {
    interface View {
        fun showsRefreshLayout(show: Boolean)
        fun setupMeta(meta: Meta?)
        fun addList(list: List<HeroStats>)
    }

    interface Presenter {
        fun callHeroStats(platform: String, sort: String)
    }
}
