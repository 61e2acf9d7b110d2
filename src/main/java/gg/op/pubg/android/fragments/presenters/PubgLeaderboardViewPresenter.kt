/*
 * Requests one leaderboard page and appends the parsed users to the view. On success both the
 * refresh and paging indicators are stopped before the list is added. A failure only hides the
 * refresh view, leaving paging loading as it was.
 */
package gg.op.pubg.android.fragments.presenters

import android.content.Context

import com.google.gson.JsonObject

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.pubg.android.http.DataParser

import retrofit2.Call
import retrofit2.Response

class PubgLeaderboardViewPresenter(private val context: Context, private val view: PubgLeaderboardViewContract.View) : PubgLeaderboardViewContract.Presenter {
    // call leaderboard
    override fun callLeaderboard(platform: String, queue_size: String, mode: String, offset: String) {
        val call = Retrofit2Client.getInstance().createApiForPUBG().callLeaderboard(platform, queue_size, mode, offset)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                view.showRefreshView(false)
                view.donePagingLoading()

                // The body is cast straight to a Gson JsonObject instead of being read as a
                // string, and a null parse result is passed on as an empty list.
                val jsonObject = response.body() as JsonObject
                val leaderboardUserList = DataParser.getLeaderboardUsers(jsonObject)
                view.addList(leaderboardUserList ?: ArrayList())
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                view.showRefreshView(false)
            }
        })
    }
}
