/*
 * Loads favorite players from the server for the home screen and hands the parsed profiles to the
 * view. Both requests read stored players from PlayerHistoryManager, send their encodedId values
 * as one JSON string to the favorites endpoint, and parse the response text with
 * DataParser.getPlayers. The refresh indicator is turned on before each request and off on
 * success, failure and the early return when nothing is stored.
 */
package gg.op.overwatch.android.fragments.presenters

import android.content.Context

import gg.op.base.http.BaseParser
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.overwatch.android.http.DataParser
import gg.op.overwatch.android.utils.PlayerHistoryManager

import retrofit2.Call
import retrofit2.Response

class OverwatchHomeViewPresenter(
    private val context: Context,
    private val view: OverwatchHomeViewContract.View
) : OverwatchHomeViewContract.Presenter {

    override fun callFavoritePlayers() {
        val favorites = PlayerHistoryManager.getFavorites(context)
        val userIds = ArrayList<String?>()
        for (massive in favorites) {
            userIds.add(massive.encodedId)
        }
        // With no stored favorites no request is sent, so the indicator must be cleared here
        // rather than by a callback.
        if (userIds.isEmpty()) {
            view.showRefreshView(false)
            return
        }
        view.showRefreshView(true)
        val call = Retrofit2Client.getInstance().createApiForOW().callFavorites(
            BaseParser.getStringJson(userIds)
        )
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                view.showRefreshView(false)
                val body = response.body().toString()

                val list = DataParser.getPlayers(body)
                // A null parse result becomes an empty list, so the view always receives a list.
                view.addPlayers(list ?: ArrayList())
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                view.showRefreshView(false)
            }
        })
    }

    override fun callMyFavoritePlayer() {
        val me = PlayerHistoryManager.getMyFavorite(context)
        if (me == null) {
            view.showRefreshView(false)
            return
        }

        view.showRefreshView(true)
        val call = Retrofit2Client.getInstance().createApiForOW().callFavorites(
            BaseParser.getStringJson(listOf(me.encodedId ?: ""))
        )
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                view.showRefreshView(false)
                val body = response.body().toString()

                val list = DataParser.getPlayers(body)
                // Only the last profile of the response is shown as the user's own player; a null
                // or empty result leaves the view unchanged.
                if (list != null && !list.isEmpty()) {
                    view.addMyPlayer(list.last())
                }
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                view.showRefreshView(false)
            }
        })
    }
}
