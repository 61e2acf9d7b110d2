/*
 * Contract for a match detail screen. The presenter fetches a game's detail and its analysis for
 * one summoner and game, and it manages the fragment shown in the detail container. The view
 * renders the header, hosts the fragments, and shows or hides a loading indicator around each
 * request.
 */
package gg.op.lol.android.activities.presenters

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import gg.op.base.view.BaseFragment
import gg.op.lol.android.enums.ViewType
import gg.op.lol.android.models.GameDetail
import gg.op.lol.android.models.MatchDetailAnalysis

interface MatchDetailViewContract {

    interface Presenter {
        fun callGameDetail(context: Context, summonerId: String, gameId: String)
        /**
         * targetViewType decides which analysis fragment is shown once the data arrives.
         */
        fun callMatchDetailAnalysis(context: Context, summonerId: String, gameId: String, targetViewType: ViewType)
        fun addGameDetailFragment(supportFragmentManager: FragmentManager, fragment: BaseFragment)
        fun changeGameDetailFragment(supportFragmentManager: FragmentManager, fragment: BaseFragment)
        fun putBundleInFragment(fragment: BaseFragment, bundle: Bundle): BaseFragment
    }

    interface View{
        fun setupHeaderInfo(item: GameDetail)
        fun setupFragment(item: GameDetail, fragment: BaseFragment)
        /**
         * The summoner id is passed along with the analysis so that the new fragment can be set up
         * for that summoner.
         */
        fun changeFragment(summonerId: String, matchDetailAnalysis: MatchDetailAnalysis, fragment: BaseFragment)
        fun showLoading()
        fun hideLoading()
    }
}
