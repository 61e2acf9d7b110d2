/*
 * Fetches the given leaderboard page for a hero and hands the rows to the compare leaderboard
 * view. The refresh indicator is shown before the request and hidden on either outcome. On success
 * the rows are added before the meta is set.
 */
package gg.op.overwatch.android.fragments.presenters

import android.content.Context

import com.google.gson.JsonObject

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.overwatch.android.http.DataParser

import retrofit2.Call
import retrofit2.Response

class OverwatchCompareLeaderboardViewPresenter(private val context: Context,
                                               private val view: OverwatchCompareLeaderboardViewContract.View)
    : OverwatchCompareLeaderboardViewContract.Presenter {
    override fun callLeaderboard(heroId: String, page: Int?) {
        view.showsRefreshLayout(true)
        val call = Retrofit2Client.getInstance().createApiForOW().callLeaderBoards(heroId, "", page)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                view.showsRefreshLayout(false)
                parseData(response)
            }

            override fun <T : Any?> onFailure(call: Call<T?>?, response: Response<T?>?, t: Throwable?) {
                view.showsRefreshLayout(false)
                view.donePagingLoading()
            }
        })
    }
    private fun <T> parseData(response: Response<T>) {
        val json = response.body() as JsonObject
        val list = DataParser.getLeaderboards(json)
        val meta = DataParser.getMetaData(json)
        // Paging is marked done only for a non-empty page. An empty or missing list leaves it as
        // it was, while a failure always marks it done.
        if ((list?.size ?: 0) > 0) view.donePagingLoading()
        // A missing list is sent as an empty one.
        view.addList(list ?: mutableListOf())
        view.setupMeta(meta)
    }
}
