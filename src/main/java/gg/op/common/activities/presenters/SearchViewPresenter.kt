/*
 * Routes a search from the search view by game. A non-empty keyword for LOL or PUBG opens that
 * game's matches screen straight away. For Overwatch, the API is queried first and the screen is
 * picked from how many players come back. Loading is switched on before the Overwatch request and
 * off in both callbacks, so the spinner clears whatever the outcome. Every screen is opened with
 * the source tag "search".
 */
package gg.op.common.activities.presenters

import android.content.Context
import com.google.gson.JsonObject
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ViewUtils
import gg.op.common.enums.GameType
import gg.op.lol.android.R
import gg.op.overwatch.android.activities.MatchesActivity
import gg.op.overwatch.android.activities.SearchResultActivity
import gg.op.overwatch.android.http.DataParser
import retrofit2.Call
import retrofit2.Response

class SearchViewPresenter(private val context: Context, val view: SearchViewContract.View) : SearchViewContract.Presenter {

  /**
   * An empty keyword only shows an alert, and a gameType matching none of the three codes does
   * nothing.
   */
  override fun search(keyword: String, gameType: Int) {
    if (keyword.isEmpty()) {
      ViewUtils.showAlert(context, R.string.input_your_game_id)
    } else {
      if (gameType == GameType.LOL.code) {
        gg.op.lol.android.activities.MatchesActivity.openActivity(context, keyword, "search")
      } else if (gameType == GameType.PUBG.code) {
        gg.op.pubg.android.activities.MatchesActivity.openActivity(context, keyword, "search")
      } else if (gameType == GameType.OVERWATCH.code) {
        callSearchOw(keyword)
      }
    }
  }

  private fun callSearchOw(playerName: String) {
    val apiService = Retrofit2Client.getInstance().createApiForOW()
    view.showRefreshLoading(true)
    val call = apiService.callSearch(playerName)
    Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
      override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {
        view.showRefreshLoading(false)
      }

      override fun <T : Any?> onResponse(response: Response<T>) {
        view.showRefreshLoading(false)
        val json = response.body() as JsonObject
        // Players are parsed from the body's "data" member, while the metadata below is parsed
        // from the whole body.
        val players = DataParser.getPlayers(json.get("data")?.toString())
        val metaData = DataParser.getMetaData(response.body() as JsonObject)
        // A single match opens the profile directly; otherwise the result list is shown
        if (players?.isEmpty() == true) {
          ViewUtils.showAlert(context, java.lang.String.format(context.getString(R.string.msg_no_player), playerName))
        } else if ((players?.size ?: 0) == 1) {
          MatchesActivity.openActivity(context, players?.firstOrNull()?.encodedId, "search")
        } else {
          SearchResultActivity.openActivity(context, playerName, players
                  ?: kotlin.collections.ArrayList(), metaData, "search")
        }
      }
    })
  }
}
