/*
 * Fetches a summoner's ability-indicator performance data and hands it to the view. The loading
 * indicator is switched on before the request and off on both the response and the failure path.
 */
package gg.op.lol.android.activities.presenters

import android.content.Context

import com.google.gson.JsonObject

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.lol.android.http.DataParser

import retrofit2.Call
import retrofit2.Response

class PerformanceViewPresenter(private val context: Context, private val view: PerformanceViewContract.View) : PerformanceViewContract.Presenter {
  override fun callAbilityIndicator(summonerId: String) {
    view.showRefreshLoading(true)

    // The request is keyed by summoner id, not by name as in the other presenters.
    val call = Retrofit2Client.getInstance().createApiForLOL(context).callSummonerAbilityIndeicator(summonerId)
    Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
      override fun <T> onResponse(response: Response<T>) {
        view.showRefreshLoading(false)
        // The body is cast to JsonObject and only its "data" entry is parsed. A null parse leaves the view
        // unchanged.
        val data =  (response.body() as JsonObject).get("data").toString()
        // setupPerformanceData is called only when DataParser returns a non-null result.
        DataParser.getPerformance(data)?.let {
          view.setupPerformanceData(it)
        }
      }

      override fun <T> onFailure(call: Call<T>?, response: Response<T>?, throwable: Throwable?) {
        view.showRefreshLoading(false)
      }
    })
  }
}
