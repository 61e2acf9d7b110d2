/*
 * Fetches the statistics champion list and gives it to the view on every call. Unlike the champion
 * detail presenter, it does not store the list in ChampionManager. The API is created without the
 * context here, although execute still receives it.
 */
package gg.op.lol.android.activities.presenters

import android.content.Context
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.lol.android.http.DataParser
import retrofit2.Call
import retrofit2.Response

class LolChampionSearchViewPresenter(private val view: ChampionSearchViewContract.View): ChampionSearchViewContract.Presenter {
    override fun callChampionList(context: Context) {
        val call = Retrofit2Client.getInstance().createApiForLOL()
                .callStatisticsChampionList()

        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                val json = response.body().toString()
                val objects = DataParser.getJsonResult(json)
                // The "champions" element is pulled from the parsed result and converted into the
                // list that the view receives.
                val champions = DataParser.hasElement(objects, "champions")

                val list = DataParser.getStatisticsChampionList(champions)

                view.setupChampions(list)
            }

            // An empty failure callback means that the view is never called when the request
            // fails.
            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {}

        })
    }
}
