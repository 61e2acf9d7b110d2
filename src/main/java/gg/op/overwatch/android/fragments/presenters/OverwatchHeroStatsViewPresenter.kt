/*
 * Requests hero statistics for a platform and sort order in one unpaged call and hands the list
 * and meta to the view. On success the refresh indicator is hidden before parsing. On failure it
 * is hidden and nothing else changes.
 */
package gg.op.overwatch.android.fragments.presenters

import android.content.Context

import com.google.gson.JsonObject

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.overwatch.android.http.DataParser

import retrofit2.Call
import retrofit2.Response

class OverwatchHeroStatsViewPresenter(private val context: Context,
                                      private val view: OverwatchHeroStatsViewContract.View)
    : OverwatchHeroStatsViewContract.Presenter {
    override fun callHeroStats(platform: String, sort: String) {
        view.showsRefreshLayout(true)
        val call = Retrofit2Client.getInstance().createApiForOW().callHeroStats("", sort, platform)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                view.showsRefreshLayout(false)
                val json = response.body() as JsonObject
                val list = DataParser.getHeroStats(json)
                val meta = DataParser.getMetaData(json)
                // A missing list is sent as an empty one, and rows are added before the meta is
                // set.
                view.addList(list ?: mutableListOf())
                view.setupMeta(meta)
            }

            override fun <T : Any?> onFailure(call: Call<T?>?, response: Response<T?>?, t: Throwable?) {
                view.showsRefreshLayout(false)
            }
        })
    }
}
