/*
 * Fetches a game's detail and its analysis for a summoner, then tells the view which fragment to
 * show, and runs the fragment transactions on the flDetailContainer view. Each request shows
 * loading first and hides it on every outcome, including a response that fails to parse.
 * addGameDetailFragment puts a fragment into the container alongside any already there, while
 * changeGameDetailFragment replaces the container's contents.
 */
package gg.op.lol.android.activities.presenters

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.view.BaseFragment
import gg.op.lol.android.R
import gg.op.lol.android.enums.ViewType
import gg.op.lol.android.fragments.LolBuildGameDetailFragment
import gg.op.lol.android.fragments.LolTeamGameDetailFragment
import gg.op.lol.android.fragments.LolTotalGameDetailFragment
import gg.op.lol.android.http.DataParser
import retrofit2.Call
import retrofit2.Response

class MatchDetailViewPresenter(val view: MatchDetailViewContract.View) : MatchDetailViewContract.Presenter {
    override fun callGameDetail(context: Context, summonerId: String, gameId: String) {
        view.showLoading()
        val call = Retrofit2Client.getInstance().createApiForLOL(context).callGameDetail(summonerId, gameId)

        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                var item = DataParser.getGameDetail(response.body().toString())
                // If the first parse fails, the body is parsed again with an empty champion array
                // rewritten as an empty object, so "champion":[] becomes "champion":{}. A game
                // whose champion field arrived as an empty array can then still be read.
                if (item == null) {
                    item = DataParser.getGameDetail(response.body().toString().replace("\"champion\":[]", "\"champion\":{}"))
                }

                // The header and the total-detail fragment are set up only when one of the two
                // parses succeeded; loading is hidden either way.
                if (item != null) {
                    view.setupHeaderInfo(item)
                    view.setupFragment(item, LolTotalGameDetailFragment())
                }
                view.hideLoading()
            }

            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                view.hideLoading()
            }

        })
    }

    override fun callMatchDetailAnalysis(context: Context, summonerId: String, gameId: String, targetViewType: ViewType) {
        view.showLoading()
        val call = Retrofit2Client.getInstance().createApiForLOL(context).callMatchDetailAnalysis(summonerId, gameId)

        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {

                val item = DataParser.getMatchDetailAnalysis(response.body().toString())

                if (item != null) {
                    // GAME_DETAIL_TEAM_ANALYSIS selects the team fragment, and every other view
                    // type gets the build fragment. A null parse leaves the current fragment in
                    // place.
                    view.changeFragment(summonerId, item, if (targetViewType == ViewType.GAME_DETAIL_TEAM_ANALYSIS) LolTeamGameDetailFragment() else LolBuildGameDetailFragment())
                }

                view.hideLoading()
            }

            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                view.hideLoading()
            }

        })
    }

    override fun addGameDetailFragment(supportFragmentManager: FragmentManager, fragment: BaseFragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // add keeps any fragment already in the container, so calling this twice leaves both
        // fragments attached to it.
        fragmentTransaction.add(R.id.flDetailContainer, fragment)
        fragmentTransaction.commit()
    }

    override fun changeGameDetailFragment(supportFragmentManager: FragmentManager, fragment: BaseFragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.flDetailContainer, fragment)
        fragmentTransaction.commit()
        // Loading is hidden here as well, so switching fragments ends the indicator even when no
        // request is running.
        view.hideLoading()
    }

    override fun putBundleInFragment(fragment: BaseFragment, bundle: Bundle): BaseFragment {
        // The same fragment instance is returned, so the call can be nested directly inside add or
        // change.
        fragment.arguments = bundle
        return fragment
    }
}
