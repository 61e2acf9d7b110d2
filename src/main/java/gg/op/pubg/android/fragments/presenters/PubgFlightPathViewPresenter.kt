/*
 * Fetches the map list from the PUBG API and hands the parsed maps to the view, while
 * resetViewPanel simply forwards to the view. Failures are ignored, so the view gets no call at
 * all when the request fails.
 */
package gg.op.pubg.android.fragments.presenters

import android.content.Context

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.pubg.android.http.DataParser

import retrofit2.Call
import retrofit2.Response

class PubgFlightPathViewPresenter(private val view: PubgFlightPathViewContract.View) : PubgFlightPathViewContract.Presenter {
    // call maps
    override fun callMaps(context: Context) {
        val call = Retrofit2Client.getInstance().createApiForPUBG().callMaps()
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                // The body is read as a string and parsed by DataParser, and the result, possibly
                // null, goes to setupMap as it is.
                val jsonString = response.body().toString()
                val mapList = DataParser.getMaps(jsonString)
                view.setupMap(mapList)
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
            }
        })
    }

    //reset view panel
    override fun resetViewPanel() {
        view.resetViewPanel()
    }
}
