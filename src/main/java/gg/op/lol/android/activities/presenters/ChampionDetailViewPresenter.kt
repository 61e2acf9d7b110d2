/*
 * Serves a champion and its skill summary to the view by reading the shared ChampionManager store
 * first and calling Retrofit2Client only on a miss. Fetched results are written back into
 * ChampionManager before the view is called, so a later call with the same key is answered without
 * a request. Both failure callbacks are empty, so a failed request leaves the view with no call at
 * all.
 */
package gg.op.lol.android.activities.presenters

import android.content.Context
import android.util.Log
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.lol.android.http.DataParser
import gg.op.lol.android.utils.ChampionManager
import retrofit2.Call
import retrofit2.Response

class ChampionDetailViewPresenter(private val context: Context, val view: ChampionDetailViewContract.View):ChampionDetailViewContract.Presenter {
    override fun callStatisticsChampionList(championKey: String) {
        // A hit calls the view at once, inside this call, rather than from a network callback.
        if(ChampionManager.isExist(championKey)) {
            view.setupChampion(ChampionManager.getChampion(championKey))
        } else {
            // On a miss the whole statistics champion list is fetched and stored with setItems,
            // not just the requested champion. The key is then looked up again, so the view gets
            // whatever getChampion returns for it after the refresh.
            val call = Retrofit2Client.getInstance().createApiForLOL(context)
                    .callStatisticsChampionList()

            Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
                override fun <T : Any?> onResponse(response: Response<T>) {
                    val objects = DataParser.getJsonResult(response.body().toString())
                    val champions = DataParser.hasElement(objects, "champions")

                    val list = DataParser.getStatisticsChampionList(champions)
                    ChampionManager.setItems(list)

                    view.setupChampion(ChampionManager.getChampion(championKey))
                }

                override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {}

            })
        }
    }

    override fun callStatisticsChampionSummary(championKey: String) {
        Log.d("callStatistics", "!!" + championKey)
        // The cache is tested by a null result rather than an existence check, so a summary that
        // was stored as null leads to a new request on the next call.
        val skillSummary = ChampionManager.getSkillSummary(championKey)
        if(skillSummary != null) {
            view.setupSkillView(skillSummary)
        } else {
            val call = Retrofit2Client.getInstance().createApiForLOL(context)
                    .callStatisticsChampionSummary(championKey)

            Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
                override fun <T : Any?> onResponse(response: Response<T>) {
                    val result = response.body().toString()
                    val resultSkillSummary = DataParser.getChampionSkillSummary(result)

                    // The parsed summary is cached under the same key before the view sees it,
                    // even if parsing produced null.
                    ChampionManager.setSkillSummary(championKey, resultSkillSummary)
                    view.setupSkillView(resultSkillSummary)
                }

                override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {}

            })
        }
    }
}
