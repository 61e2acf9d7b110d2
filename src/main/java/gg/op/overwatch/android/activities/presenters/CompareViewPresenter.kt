/*
 * Fetches a competitive-mode comparison of two players for one hero and hands the parsed
 * CompareProfile to the view. The response body is cast to JsonObject before DataParser reads it,
 * and the view receives whatever the parser returns, including null.
 */
package gg.op.overwatch.android.activities.presenters

import android.content.Context
import com.google.gson.JsonObject
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.overwatch.android.http.DataParser
import retrofit2.Call
import retrofit2.Response

class CompareViewPresenter(private val context: Context, private val view: CompareViewContract.View) : CompareViewContract.Presenter {
    override fun callCompare(id1: String, id2: String, heroId: String) {
        val api = Retrofit2Client.getInstance().createApiForOW()
        val call = api.callCompare(id1, id2, heroId, gameMode = "competitive")
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                val data = response.body() as JsonObject
                val compareProfile = DataParser.getCompareProfile(data)
                view.setupCompareData(compareProfile)
            }

            // A failed request is dropped here, so setupCompareData is not called and the view
            // keeps whatever it showed before.
            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {

            }
        })
    }
}
