/*
 * Loads a hero detail by link and passes the parsed result, which may be null, to setupInfo. On
 * failure, the message Retrofit2Client.getErrorMessage builds from the response, which may itself
 * be null, goes to showNoneResult. Unlike the other presenters here, it never touches a refresh
 * indicator.
 */
package gg.op.overwatch.android.fragments.presenters

import android.content.Context

import com.google.gson.JsonObject

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.overwatch.android.http.DataParser

import retrofit2.Call
import retrofit2.Response

class OverwatchHeroDetailViewPresenter(private val context: Context,
                                       private val view: OverwatchHeroDetailViewContract.View)
    : OverwatchHeroDetailViewContract.Presenter {

    override fun callHeroDetail(link: String) {
        val call = Retrofit2Client.getInstance().createApiForOW().callProfileDetail(link)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                val json = response.body() as JsonObject
                val heroDetail = DataParser.getHeroDetail(json)
                // Send data to view
                view.setupInfo(heroDetail)
            }

            override fun <T : Any?> onFailure(call: Call<T?>?, response: Response<T?>?, t: Throwable?) {
                val errorMessage = Retrofit2Client.getErrorMessage(context, response)
                view.showNoneResult(errorMessage)
            }
        }, true)
    }
}
