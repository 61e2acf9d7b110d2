/*
 * Supplies one champion's data and its skill summary to the detail view. Champion data comes from
 * ChampionManager. When the key is not cached, the whole champion list is downloaded, stored in
 * ChampionManager, and the key is looked up again. The skill summary is always fetched from the
 * network. Failures in either request leave the view untouched.
 */
package gg.op.lol.android.activities.presenters

import android.content.Context

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.lol.android.http.DataParser
import gg.op.lol.android.utils.ChampionManager

import retrofit2.Call
import retrofit2.Response

class UrfChampionDetailViewPresenter(private val context: Context, val view: UrfChampionDetailViewContract.View)
  : UrfChampionDetailViewContract.Presenter {
  override fun callStatisticsChampionList(championKey: String) {
    // A cached champion is shown at once and no network call is made.
    if (ChampionManager.isExist(championKey)) {
      val champion = ChampionManager.getChampion(championKey)
      view.setupChampion(champion)
      return
    }

    val call = Retrofit2Client.getInstance().createApiForLOL(context).callStatisticsUrfChampionList()
    Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
      override fun <T> onResponse(response: Response<T>) {
        val jsonResult = DataParser.getJsonResult(response.body().toString())
        val jsonElement = DataParser.hasElement(jsonResult, "champions")
        val statisticsChampionList = DataParser.getStatisticsChampionList(jsonElement)
        // Storing the full list makes later lookups for any key hit the cache. The lookup result
        // goes to the view even if the key is still absent.
        ChampionManager.setItems(statisticsChampionList)
        val champion = ChampionManager.getChampion(championKey)
        view.setupChampion(champion)
      }

      override fun <T> onFailure(call: Call<T>?, response: Response<T>?, throwable: Throwable?) {
      }
    })
  }

  override fun callStatisticsChampionSummary(championKey: String) {
    val call = Retrofit2Client.getInstance().createApiForLOL(context).callStatisticsChampionSummary(championKey)
    Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
      override fun <T> onResponse(response: Response<T>) {
        val body = response.body().toString()
        val championSkillSummary = DataParser.getChampionSkillSummary(body)
        // A null parse result is passed through, and setupSkillView accepts null.
        view.setupSkillView(championSkillSummary)
      }

      override fun <T> onFailure(call: Call<T>?, response: Response<T>?, throwable: Throwable?) {
      }
    })
  }
}
