/*
 * Requests a summoner's MostChampion list for a queue key and an update key, taking the context
 * with each call instead of holding it. On success the body string is parsed, and the view shows
 * either the list or its none layout. A failed request changes nothing.
 */
package gg.op.lol.android.fragments.presenters

import android.content.Context

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.lol.android.http.DataParser

import retrofit2.Call
import retrofit2.Response

class LolSeasonChampionViewPresenter(
    private val view: LolSeasonChampionViewContract.View
) : LolSeasonChampionViewContract.Presenter {

    override fun callSummonerMostChampions(context: Context, name: String?, queueKey: String?, updateKey: String?) {
        val call = Retrofit2Client.getInstance().createApiForLOL(context).callSummonerMostChapion(name, queueKey, updateKey)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                val data = DataParser.getMostChampionStaticList(response.body().toString())
                // A null result, null champions or an empty list all show the none layout.
                // Otherwise null entries are filtered out before the list is shown.
                if (data?.champions?.isNotEmpty() == true) {
                    view.setupRecyclerView(data.champions.filterNotNull())
                    view.showNoneLayout(false)
                } else {
                    view.showNoneLayout(true)
                }
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {

            }
        })
    }
}
