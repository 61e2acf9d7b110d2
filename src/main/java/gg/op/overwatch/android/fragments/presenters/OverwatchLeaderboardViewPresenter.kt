/*
 * Fetches one leaderboard page for a platform and role and passes the parsed players and metadata
 * to the view. The refresh layout is shown before the call and hidden on either outcome.
 */
package gg.op.overwatch.android.fragments.presenters

import android.content.Context

import com.google.gson.JsonObject

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.overwatch.android.http.DataParser

import retrofit2.Call
import retrofit2.Response

class OverwatchLeaderboardViewPresenter(
    private val context: Context,
    private val view: OverwatchLeaderboardViewContract.View
) : OverwatchLeaderboardViewContract.Presenter {

    override fun callLeaderboard(platform: String, roleId: String, page: Int?) {
        view.showsRefreshLayout(true)
        val call = Retrofit2Client.getInstance().createApiForOW().callLeaderBoards(roleId, platform, page)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                view.showsRefreshLayout(false)
                parseData(response)
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                view.showsRefreshLayout(false)
                // On failure donePagingLoading is called unconditionally, whereas on success it
                // needs a non-empty page.
                view.donePagingLoading()
            }


        })
    }

    private fun <T> parseData(response: Response<T>) {
        // The body must be a JSON object; a null body or any other JSON element makes this cast
        // throw.
        val json = response.body() as JsonObject
        val players = DataParser.getLeaderboards(json)
        val meta = DataParser.getMetaData(json)

        // Evaluates as (players?.size ?: 0) > 0, so a missing data member or an empty page skips
        // donePagingLoading, yet addList still receives an empty list.
        if (players?.size ?: 0 > 0) {
            view.donePagingLoading()
        }
        view.addList(players ?: ArrayList())
        view.setupMeta(meta)
    }
}
