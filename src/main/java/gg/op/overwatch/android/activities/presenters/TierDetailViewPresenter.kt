/*
 * Loads a player's global rank by encoded id and passes the parsed GlobalRank to the tier detail
 * view. The response body is cast to JsonObject before DataParser reads it, and the view receives
 * whatever the parser returns, including null.
 */
package gg.op.overwatch.android.activities.presenters

import android.content.Context
import com.google.gson.JsonObject
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.overwatch.android.http.DataParser
import retrofit2.Call
import retrofit2.Response

class TierDetailViewPresenter(private val context: Context, private val view: TierDetailViewContract.View) : TierDetailViewContract.Presenter {
    override fun callRank(encodedId: String) {
        val api = Retrofit2Client.getInstance().createApiForOW()
        val call = api.callRank(encodedId)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                val data = response.body() as JsonObject
                val globalRank = DataParser.getGlobalRank(data)
                view.setupGlobalRank(globalRank)
            }

            // A failed request is ignored, so setupGlobalRank is not called and the view keeps its
            // current content.
            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {

            }
        })
    }
}
