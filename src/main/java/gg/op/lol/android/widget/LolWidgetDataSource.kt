/*
 * Loads data for the home-screen widgets from the LoL API. Champion and post lookups are blocking
 * calls and must run off the main thread, while the stored "my favorite" summoner is refreshed
 * asynchronously through callbacks. The two top-tier helpers both build on the champion statistics
 * list from callChampions and filter it by position.
 */
package gg.op.lol.android.widget

import com.google.gson.JsonElement

import gg.op.base.BaseApplication
import gg.op.base.http.Retrofit2Client
import gg.op.lol.android.http.DataParser
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.ChampionPosition
import gg.op.lol.android.models.Summoner
import gg.op.lol.android.models.community.Post
import gg.op.lol.android.utils.PlayerHistoryManager

import gg.op.base.http.RetrofitCallback

import org.json.JSONException

import retrofit2.Call
import retrofit2.Response

object LolWidgetDataSource {

    /**
     * Blocking call. It returns an empty list on a non-success response and null when the request
     * or parsing throws, so callers can tell a failed request from an empty result.
     */
    private fun callChampions(): List<Champion>? {
        val call = Retrofit2Client.getInstance().createApiForLOL().callStatisticsChampionList()
        return try {
            call.execute().run {
                val champions = mutableListOf<Champion>()
                if (isSuccessful) {
                    val root = DataParser.getJsonResult(body().toString())
                    val champJson = DataParser.hasElement(root, "champions")
                    DataParser.getStatisticsChampionList(champJson)
                } else {
                    champions.toList()
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Refreshes the summoner saved by PlayerHistoryManager. A missing or blank name calls failure
     * without any request, so the elvis throw below is never reached.
     */
    fun callMySummoner(success: (Summoner?) -> Unit, failure: () -> Unit = {}) {
        val mySummoner = PlayerHistoryManager.getMyFavorite(BaseApplication.context)
        if(mySummoner?.name.isNullOrBlank()) {
            failure()
            return
        }

        Retrofit2Client.getInstance().createApiForLOL()
            .callSummonerInfo(mySummoner?.name ?: throw NullPointerException())
            .enqueue(object : RetrofitCallback<JsonElement> {
                override fun onResponseCallback(
                    call: Call<JsonElement>,
                    response: Response<JsonElement>?) {
                    try {
                        // Only JSONException is mapped to failure, and any other exception thrown
                        // while parsing is not caught here.
                        val old = DataParser.getJsonResult(response?.body().toString())
                        val summonerJson = DataParser.hasElement(old, "summoner")
                        val newData = DataParser.getSummoner(summonerJson)

                        success(newData)
                    } catch (e: JSONException) {
                        failure()
                    }
                }

                override fun onFailure(
                    call: Call<JsonElement>,
                    response: Response<JsonElement>?,
                    t: Throwable?) {
                    failure()
                }
            })
    }

    /**
     * Blocking call. A non-success response or a null data field gives an empty list, while
     * exceptions from execute are not caught. The parsed root is turned back into a string before
     * the posts are parsed from it.
     */
    fun callPopularPosts(): List<Post> = Retrofit2Client.getInstance()
        .createApiForLOL("https://talk.community.example/")
        .callPopularPosts()
        .execute()
        .run {
            if(isSuccessful) {
                val root = DataParser.getJsonResult(body().toString())
                root.toString().let(DataParser::getPosts)?.data
            } else null
        } ?: emptyList()




    /**
     * Goes through the keys in order and adds every champion that has a position with that name
     * ranked 1. A champion ranked first at two of the given keys appears twice, and a failed
     * champion load gives an empty list.
     */
    fun callTopTierChampions(positionKeys: Array<String>): List<Champion> {
        val champions = callChampions()
        val topChampions = mutableListOf<Champion>()
        positionKeys.forEach { position ->
            champions?.forEach { champion ->
                val isTarget = champion.positions?.any {
                    it.name == position && it.stats?.tierData?.rank == 1
                } ?: false
                if (isTarget) {
                    topChampions.add(champion)
                }
            }
        }

        return topChampions.toList()
    }

    // Return a list containing the tier 1 champions at the position, sorted by rank.
    // If no champion has such a position, an empty list is returned.
    fun callTopTierChampionsByPosition(positionKey: String): List<Pair<Champion, ChampionPosition?>> = callChampions()?.run {
        // Matches on the tier string "1". The position paired with each champion is the first
        // entry with that name.
        filter { champion ->
            champion.positions?.any { position ->
                position.name == positionKey &&
                    position.stats?.tierData?.tier == "1"
            } ?: false
        }.map { champion ->
            champion to champion.positions?.find { championPosition ->
                championPosition.name == positionKey
            }
        }.sortedBy {
            // A missing rank counts as -1, so it sorts before any ranked entry; ranks 3, 1 and
            // missing come out as missing, 1, 3.
            it.second?.stats?.tierData?.rank ?: -1
        }
    } ?: emptyList()
}
