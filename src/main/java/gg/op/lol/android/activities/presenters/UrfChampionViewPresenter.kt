/*
 * Fetches champion statistics for a special game mode and hands the parsed list to the view.
 * callUrlChampionList picks the endpoint from gameModeKey and runs the call through the shared
 * Retrofit2Client. On success it drives the view in a fixed order: hide the loading indicator,
 * install the list, then sort it by tier.
 */
package gg.op.lol.android.activities.presenters

import android.content.Context

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.lol.android.enums.ChampionSort
import gg.op.lol.android.enums.SpecialModeType
import gg.op.lol.android.http.DataParser

import org.json.JSONException

import retrofit2.Call
import retrofit2.Response

class UrfChampionViewPresenter(private val context: Context, private val view: UrfChampionViewContract.View, private val gameModeKey: String = SpecialModeType.URF.key): UrfChampionViewContract.Presenter {

    override fun callUrlChampionList() {
        view.showRefreshLoading(true)

        val api = Retrofit2Client.getInstance().createApiForLOL(context)
        // Only the URF key selects the URF endpoint; every other key falls through to the ARAM
        // endpoint.
        val call = if (gameModeKey == SpecialModeType.URF.key) {
            api.callStatisticsUrfChampionList()
        } else {
            api.callStatisticsAramChampionList()
        }

        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            @Throws(JSONException::class)
            override fun <T> onResponse(response: Response<T>) {
                // Loading is hidden before parsing starts, so the indicator is cleared even if
                // parsing throws the declared JSONException.
                view.showRefreshLoading(false)
                val jsonResult = DataParser.getJsonResult(response.body().toString())
                val champions = DataParser.hasElement(jsonResult, "champions")
                val lolChampionList = DataParser.getStatisticsChampionList(champions)
                view.setupChampionRecyclerView(lolChampionList)
                // Sorting comes after setup so that it acts on the newly installed list.
                view.sortList(ChampionSort.SORT_BY_TIER)
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                // On failure the view only stops loading, and whatever list it showed before stays
                // in place.
                view.showRefreshLoading(false)
            }
        })
    }
}
