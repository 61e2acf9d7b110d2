/*
 * Fetches champion statistics and passes them to stored favorites, the view and ChampionManager.
 * callStatisticsChampionList parses the response body for the champions list and the URF flag. It
 * then runs syncChampionTier on the list, updates the view and stores the list in ChampionManager
 * last. A failed request is ignored.
 */
package gg.op.lol.android.fragments.presenters

import android.content.Context

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.lol.android.http.DataParser
import gg.op.lol.android.models.Champion
import gg.op.lol.android.utils.ChampionFavoriteManager
import gg.op.lol.android.utils.ChampionManager

import retrofit2.Call
import retrofit2.Response

class LolChampionAnalysisViewPresenter(
        private val context: Context,
        private val view: LolChampionAnalysisViewContract.View
) : LolChampionAnalysisViewContract.Presenter {

    // region 즐겨찾기 해놓은 챔피언 Tier 변동 없는지 확인
    private fun syncChampionTier(homeChampionList: List<Champion>?) {
        // toList copies the view's favorites, so the loop walks a fixed snapshot while favorites
        // are removed and re-added below.
        val misChangeChampion = view.getChampionFavoriteList().toList()
        misChangeChampion.forEach { championFavorite ->
            homeChampionList?.forEach { homeChampion ->
                // 선택된 챔피언의 key 일치
                if (championFavorite.key == homeChampion.key) {
                    homeChampion.positions?.forEach { position ->
                        // 선택된 챔피언의 포지션 일치
                        if (championFavorite.positionKey == position.name) {
                            // A favorite that matches by key and by position name is removed and
                            // re-added with the fresh champion. Setting positionKey changes that
                            // champion inside the list that the view and ChampionManager get
                            // afterwards.
                            ChampionFavoriteManager.removeFavorite(context, championFavorite.key)
                            homeChampion.positionKey = position.name
                            ChampionFavoriteManager.addFavorite(context, homeChampion)
                        }
                    }
                }
            }
        }
    }
    // endregion

    // region 챔피언 통계 정보 가져오기, 챔피언 분석 viewPager 설정, 챔피언 정보 넘기기
    override fun callStatisticsChampionList() {
        val call = Retrofit2Client.getInstance().createApiForLOL(context).callStatisticsChampionList()
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                val jsonResult = DataParser.getJsonResult(response.body().toString())
                val result = DataParser.hasElement(jsonResult, "champions")
                // This is true only when the isURFActive element reads exactly "true"; any other
                // value gives false.
                val isActiveUrf = DataParser.hasElement(jsonResult, "isURFActive") == "true"
                val championList = DataParser.getStatisticsChampionList(result)
                // Runs before the view update, so the view receives champions whose positionKey
                // the sync has already set.
                syncChampionTier(championList)
                view.setupViewPager(championList)
                view.isActiveUrf(isActiveUrf)
                ChampionManager.setItems(championList)
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {

            }
        })
    }
    // endregion
}
