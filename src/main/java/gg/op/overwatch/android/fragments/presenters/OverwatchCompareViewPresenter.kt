/*
 * Searches competitive player results by name and hero, one page per call, and reports them to the
 * compare view. The player list is parsed from the data field of the body, and the meta from the
 * whole body. On a first, non-paging search, an empty result clears the list and shows an alert.
 * Otherwise the rows are added, the meta is set, and the view is asked to search again while pages
 * remain.
 */
package gg.op.overwatch.android.fragments.presenters

import android.content.Context

import com.google.gson.JsonObject

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.overwatch.android.http.DataParser

import retrofit2.Call
import retrofit2.Response

class OverwatchCompareViewPresenter(private val context: Context,
                                private val view: OverwatchCompareViewContract.View)
    : OverwatchCompareViewContract.Presenter {
    override fun callSearchPlayer(playerName: String, heroId: String, page: Int?, isPaging: Boolean) {
        view.showsRefreshLayout(true)
        val call = Retrofit2Client.getInstance()
            .createApiForOW().callSearch(playerName, "", "", "", heroId, "competitive", page)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                val rawData = (response.body() as JsonObject)["data"]?.toString()
                val data = DataParser.getPlayers(rawData)
                val summary = DataParser.getMetaData(response.body() as JsonObject)
                // A null list skips this branch and is added as an empty list, as is an empty
                // later page.
                if (data != null && data.isEmpty() && !isPaging) {
                    view.clearList()
                    view.showsRefreshLayout(false)
                    ViewUtils.showAlert(context, R.string.overwatch_none_play_hero)
                } else {
                    view.addList(data ?: mutableListOf())
                    view.setupMeta(summary)
                    println("page ::::: $page       total_pages ::::::::::::: ${summary?.pagination?.total_pages}")
                    // A null page counts as 0. More pages are asked for only while the page is
                    // below total_pages; otherwise the refresh indicator is hidden.
                    val nextPageNumber = page ?: 0
                    val totalPage = summary?.pagination?.total_pages ?: 0
                    // Example: page 2 with total_pages 5 calls callSearchApi(true) and keeps the
                    // refresh indicator showing; page 5 of 5 hides it.
                    if (nextPageNumber < totalPage) {
                        view.callSearchApi(true)
                    } else {
                        view.showsRefreshLayout(false)
                    }
                }
            }

            // Failure only hides the refresh indicator; rows and meta stay unchanged.
            override fun <T : Any?> onFailure(call: Call<T?>?, response: Response<T?>?, t: Throwable?) {
                view.showsRefreshLayout(false)
            }
        })
    }
}
