/*
 * Loads the user's own summoner and the saved favorite summoners from the LoL API for the view.
 * Both calls read names from PlayerHistoryManager. When no name exists they skip the request and
 * hide the refresh view. Otherwise they show the refresh view until the response or the failure
 * arrives.
 */
package gg.op.lol.android.fragments.presenters

import android.content.Context

import gg.op.base.http.BaseParser
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.lol.android.http.DataParser
import gg.op.lol.android.models.Summoner
import gg.op.lol.android.utils.PlayerHistoryManager

import retrofit2.Call
import retrofit2.Response

class LolHomeViewPresenter(
        private val context: Context,
        private val view: LolHomeViewContract.View
) : LolHomeViewContract.Presenter {

    // region 나(로그인한 계정) 소환사 정보 가져오기
    override fun callMySummoner() {
        val myFavorite = PlayerHistoryManager.getMyFavorite(context)
        val summonerName = myFavorite?.name
        // isNullOrEmpty smart-casts summonerName to non-null, so isBlank can also catch names made
        // only of whitespace.
        if (summonerName.isNullOrEmpty() || summonerName.isBlank()) {    // 나의 우대계정 없음으로 판단
            view.showRefreshView(false)

        } else {    // 나의 우대계정 정보가 있을 경우 나의 우대 계정 정보 요청
            view.showRefreshView(true)
            // The !! is reached only with a non-blank name, which means myFavorite is non-null.
            val call = Retrofit2Client.getInstance().createApiForLOL(context).callSummonerInfo(myFavorite?.name!!)
            Retrofit2Client.getInstance().execute(context, call, object: ResponseCallback {
                override fun <T> onResponse(response: Response<T>) {
                    view.showRefreshView(false)
                    val result = DataParser.hasElement(DataParser.getJsonResult(response.body().toString()), "summoner")
                    val summoner = DataParser.getSummoner(result)
                    view.addMyFavorite(summoner)
                }

                override fun <T> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                    view.showRefreshView(false)
                    response?.let {
                        // Only code 418 asks the view to clear the own favorite. Any other code,
                        // or a null response, just leaves the refresh view hidden.
                        when (response.code()) {
                            // 소환사 정보없음
                            418 -> {
                                view.clearMyFavorite()
                            }
                        }
                    }
                }
            }, true, true)
        }
    }
    // endregion

    // region 우대 계정 여러명 가져오기
    override fun callSummoners() {
        val summonerList = PlayerHistoryManager.getFavorites(context)
        // These names keep the stored favorite order, and the result below is rebuilt in that
        // order.
        val summonerNames = summonerList.map { it.name }.toMutableList()

        if (summonerNames.isEmpty()) {
            view.showRefreshView(false)
            return
        }

        view.showRefreshView(true)
        val call = Retrofit2Client.getInstance().createApiForLOL(context).callSummonersInfo(BaseParser.getStringJson(summonerNames), "")
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                view.showRefreshView(false)
                val result = DataParser.hasElement(DataParser.getJsonResult(response.body().toString()), "summoners")
                val summoners = DataParser.getSummoners(result)
                val orderedSummoners = mutableListOf<Summoner>()     // 순서 배정을 위해 (여러계정 전적 검색 결과)
                // For each requested name, picks the first returned summoner with an equal name.
                // For example, names [B, A] and response [A, B] give [B, A]. Unmatched names are
                // dropped, and a duplicate name adds its summoner twice.
                summonerNames.forEach { summonerName ->
                    val summoner = summoners?.find { it.name == summonerName }
                    summoner?.let { orderedSummoners.add(it) }
                }
                // The rebuilt list may be shorter than the request, and it is saved before the
                // view receives it.
                PlayerHistoryManager.addAllFavorites(context, orderedSummoners)
                view.addSummoners(orderedSummoners)
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                view.showRefreshView(false)
            }
        })
    }
    // endregion
}
