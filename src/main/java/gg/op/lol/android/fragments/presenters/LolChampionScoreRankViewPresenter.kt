/*
 * Requests the play-style history ranking for a user name, champion id and rank type, and passes
 * the summoner list to the view. The response body string is parsed, and the view is updated only
 * when the parsed data has success equal to true. A failed request changes nothing.
 */
package gg.op.lol.android.fragments.presenters

import android.content.Context

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.lol.android.http.DataParser

import retrofit2.Call
import retrofit2.Response

class LolChampionScoreRankViewPresenter(
        private val context: Context,
        private val view: LolChampionScoreRankViewContract.View
) : LolChampionScoreRankViewContract.Presenter {
    // 플레이 스타일 히스토리 랭킹 가져오기
    fun callHistoryRanking(userName: String, championId: String, rankType: String) {
        val call = Retrofit2Client.getInstance().createApiForLOL(context).callHistoryRanking(userName, championId, rankType)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                val json = response.body().toString()
                val data = DataParser.getPlayHistoryRanking(json)
                data?.let {
                    // success is nullable, so comparing it with true treats null as not successful
                    // and skips the view update.
                    if (it.success == true)
                        view.setupRecyclerView(data.summonerList)
                }
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {

            }
        })
    }
}
