/*
 * Runs a player search by name and routes the result to the search screen. Every response, success
 * or failure, first stops the refresh and paging spinners. A successful body is then read twice:
 * once for its data array of players and once for meta.
 */
package gg.op.overwatch.android.activities.presenters

import android.content.Context
import com.google.gson.JsonObject
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.overwatch.android.http.DataParser
import retrofit2.Call
import retrofit2.Response

class SearchResultViewPresenter(private val context: Context, private val view: SearchResultViewContract.View) : SearchResultViewContract.Presenter {

    override fun callSearchPlayer(playerName: String, page: Int?) {
        view.showRefreshLoading(true)
        val overwatchApi = Retrofit2Client.getInstance().createApiForOW()
        val call = overwatchApi.callSearch(playerName, page = page)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {
                view.showRefreshLoading(false)
                view.donePagingLoading()
            }

            override fun <T : Any?> onResponse(response: Response<T>) {
                view.showRefreshLoading(false)
                view.donePagingLoading()

                val jsonData = response.body() as JsonObject
                val jsonArray = jsonData["data"]
                val list = DataParser.getPlayers(jsonArray?.toString())
                val meta = DataParser.getMetaData(response.body() as JsonObject)

                // An empty result raises the alert only when nothing is listed yet. A null list
                // fails this test and reaches the last branch as an empty list.
                if (list?.isEmpty() == true && view.isEmptyList()) {
                    val message = String.format(context.getString(R.string.msg_no_player), playerName)
                    ViewUtils.showAlert(context, message)
                } else if (page == null && list?.size == 1) {
                    view.finishActivityResultOK(list.first())
                } else {
                    view.setupMeta(meta)
                    // Later pages append. A first page with, say, three results is added with
                    // append set to false.
                    view.addList(list ?: ArrayList(), page != null)
                }
            }
        })
    }
}
