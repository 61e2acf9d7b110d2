/*
 * Loads the full match behind a user match and passes both to the view: callMatch sends the
 * request by match id through Retrofit2Client, parses the body with DataParser and calls
 * setupViewPager from the response callback.
 */
package gg.op.pubg.android.activities.presenters

import android.content.Context

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.models.match.UserMatch

import retrofit2.Call
import retrofit2.Response

class MatchDetailViewPresenter(private val context: Context,
                               private val view: MatchDetailViewContract.View):
        MatchDetailViewContract.Presenter{


    override fun callMatch(userMatch: UserMatch?) {
        // A null userMatch or match_id still sends the request, with an empty id.
        val call = Retrofit2Client.getInstance()
            .createApiForPUBG()
            .callMathces(userMatch?.match_id ?: "")

        Retrofit2Client.getInstance().execute(context, call, object: ResponseCallback {

            override fun <T : Any?> onResponse(response: Response<T>) {
                val match = DataParser.getMatch(response.body().toString())
                view.setupViewPager(userMatch, match)
            }

            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {
            }
        })
    }
}
