/*
 * Declares how a hero detail is requested by link and how the view shows it or an error.
 */
package gg.op.overwatch.android.fragments.presenters

import gg.op.overwatch.android.models.hero.HeroDetail

interface OverwatchHeroDetailViewContract {
    interface View {
        fun setupInfo(heroDetail: HeroDetail?)
        fun showNoneResult(errorMessage: String?)
    }

    interface Presenter {
        fun callHeroDetail(link: String)
    }
}
