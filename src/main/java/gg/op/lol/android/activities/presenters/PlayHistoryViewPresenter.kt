/*
 * Loads a summoner's play history, optionally filtered by game type, and fills the champion list
 * and info views. Loading is switched on before the request and off on both callback paths.
 */
package gg.op.lol.android.activities.presenters

import android.content.Context

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.lol.android.http.DataParser

import retrofit2.Call
import retrofit2.Response

class PlayHistoryViewPresenter(private val context: Context, private val view: PlayHistoryViewContract.View)
  : PlayHistoryViewContract.Presenter {
  override fun callHistoryIndex(summonerName: String, gameType: String?) {
    view.showRefreshLoading(true)

    val call = Retrofit2Client.getInstance().createApiForLOL(context).callHistoryIndex(summonerName, gameType)
    Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
      override fun <T> onResponse(response: Response<T>) {
        view.showRefreshLoading(false)
        val body = response.body().toString()
        val playHistory = DataParser.getPlayHistory(body)
        // Only an explicit success == false shows the empty state. A null parse or a null success
        // falls through, and null list and history values go to the view, whose methods accept
        // nulls.
        if (playHistory?.success == false) {
          view.showNoneResult()
          return
        }
        view.setupChampionRecyclerView(playHistory?.myChampList)
        view.setupChampionInfo(playHistory)
      }
      override fun <T> onFailure(call: Call<T>?, response: Response<T>?, throwable: Throwable?) {
        view.showRefreshLoading(false)
      }
    })
  }
}
