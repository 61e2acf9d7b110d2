/*
 * Declares the backend's HTTP endpoints for Retrofit. Each method maps a path constant from
 * ApiConst and its query or form parameters to a Call whose body becomes a generic Gson
 * JsonElement. A Retrofit instance built with a base URL that ends in a slash, such as
 * getBaseApiUrl, supplies the implementation. Because the paths are relative, requests land under
 * that base. Nothing is sent until the returned Call is executed or enqueued, and each Call can
 * run only once. The Retrofit instance needs a converter that can produce Gson's JsonElement.
 */
package gg.op.lol.android.http

import com.google.gson.JsonElement

import gg.op.lol.android.http.ApiConst.URL_CHAMPION_STATIC_LIST
import gg.op.lol.android.http.ApiConst.URL_COMMUNITY_POST
import gg.op.lol.android.http.ApiConst.URL_HISTORY_INDEX
import gg.op.lol.android.http.ApiConst.URL_HISTORY_RANKING
import gg.op.lol.android.http.ApiConst.URL_HISTORY_RECOMMEND_CHAMPIONS
import gg.op.lol.android.http.ApiConst.URL_MAIN
import gg.op.lol.android.http.ApiConst.URL_STATISTICS_ARAM_CHAMPION_LIST
import gg.op.lol.android.http.ApiConst.URL_STATISTICS_CHAMPION_LIST
import gg.op.lol.android.http.ApiConst.URL_STATISTICS_CHAMPION_SUMMARY
import gg.op.lol.android.http.ApiConst.URL_STATISTICS_URF_CHAMPION_LIST
import gg.op.lol.android.http.ApiConst.URL_SUMMONER
import gg.op.lol.android.http.ApiConst.URL_SUMMONERS
import gg.op.lol.android.http.ApiConst.URL_SUMMONER_ABILITY_INDICATOR
import gg.op.lol.android.http.ApiConst.URL_SUMMONER_CHAMPIONS
import gg.op.lol.android.http.ApiConst.URL_SUMMONER_GAME_DETAIL
import gg.op.lol.android.http.ApiConst.URL_SUMMONER_INDEX
import gg.op.lol.android.http.ApiConst.URL_SUMMONER_IN_GAME
import gg.op.lol.android.http.ApiConst.URL_SUMMONER_MATCHES
import gg.op.lol.android.http.ApiConst.URL_SUMMONER_MATCH_DETAIL_ANALYTICS
import gg.op.lol.android.http.ApiConst.URL_SUMMONER_MMR
import gg.op.lol.android.http.ApiConst.URL_SUMMONER_RENEW_STATS
import gg.op.lol.android.http.ApiConst.URL_SUMMONER_RENEW_STATS_STATUS
import gg.op.lol.android.http.ApiConst.URL_SUMMONER_SPECTATOR
import gg.op.lol.android.http.ApiConst.URL_SUMMONER_SPECTATOR_BUILD

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    @GET
    fun callByUrl(@Url url: String): Call<JsonElement>

    @FormUrlEncoded
    @POST(URL_MAIN)
    fun callMain(@Field("appVersion") appVersion: String): Call<JsonElement>

    @GET(URL_CHAMPION_STATIC_LIST)
    fun callChampionStaticList(): Call<JsonElement>

    /**
     * Retrofit drops a query parameter whose value is null. Passing null therefore sends the
     * request without summonerName rather than with an empty value.
     */
    @GET(URL_SUMMONER_INDEX)
    fun callSummonerIndex(@Query("summonerName") summonerName: String?): Call<JsonElement>

    /**
     * Both names are single strings, so any joining of several summoner names must happen before
     * the call.
     */
    @GET(URL_SUMMONERS)
    fun callSummonersInfo(@Query("summonerNames") summonerNames: String?, @Query("mySummonerName") mySummonerName: String?): Call<JsonElement>

    @GET(URL_SUMMONER)
    fun callSummonerInfo(@Query("summonerName") summonerName: String?): Call<JsonElement>

    @GET(URL_SUMMONER_RENEW_STATS)
    fun callRenewStats(@Query("summonerName") summonerName: String?): Call<JsonElement>

    @GET(URL_SUMMONER_RENEW_STATS_STATUS)
    fun callRenewStatsStatus(@Query("summonerName") summonerName: String?): Call<JsonElement>

    @GET(URL_SUMMONER_MMR)
    fun callSummonerMMR(@Query("summonerName") summonerName: String?): Call<JsonElement>

    /**
     * Any of the three filters can be left out by passing null. The same call then covers both the
     * unfiltered and the filtered match lists.
     */
    @GET(URL_SUMMONER_MATCHES)
    fun callSummonerMatches(@Query("summonerName") summonerName: String?,
                            @Query("type") type: String?,
                            @Query("championId") championId: String?): Call<JsonElement>

    /**
     * Unlike the name-based calls, this call and the next key on summonerId plus gameId. Both are
     * non-null, so both are always sent.
     */
    @GET(URL_SUMMONER_GAME_DETAIL)
    fun callGameDetail(@Query("summonerId") summonerId: String, @Query("gameId") gameId: String): Call<JsonElement>

    @GET(URL_SUMMONER_MATCH_DETAIL_ANALYTICS)
    fun callMatchDetailAnalysis(@Query("summonerId") summonerId: String, @Query("gameId") gameId: String): Call<JsonElement>

    /**
     * Uses the same endpoint and parameters as callSummonerChampions below, so the two build
     * identical requests.
     */
    @GET(URL_SUMMONER_CHAMPIONS)
    fun callSummonerMostChapion(@Query("summonerName") summonerName: String?, @Query("season") season: String?, @Query("queueType") queueType: String?): Call<JsonElement>

    @GET(URL_SUMMONER_CHAMPIONS)
    fun callSummonerChampions(@Query("summonerName") summonerName: String?, @Query("season") season: String?, @Query("queueType") queueType: String?): Call<JsonElement>

    @GET(URL_SUMMONER_ABILITY_INDICATOR)
    fun callSummonerAbilityIndeicator(@Query("summonerId") summonerId: String): Call<JsonElement>

    @GET(URL_SUMMONER_IN_GAME)
    fun callCheckInGame(@Query("summonerName") summonerName: String): Call<JsonElement>

    @GET(URL_SUMMONER_SPECTATOR)
    fun callSummonerSpectator(@Query("summonerName") summonerName: String): Call<JsonElement>

    /**
     * Both parameters are required strings, so championId is sent as text even when the caller
     * holds it as a number.
     */
    @GET(URL_SUMMONER_SPECTATOR_BUILD)
    fun callSummonerSpectatorBuild(@Query("championId") championId: String, @Query("position") position: String): Call<JsonElement>

    @GET(URL_STATISTICS_CHAMPION_LIST)
    fun callStatisticsChampionList(): Call<JsonElement>

    @GET(URL_STATISTICS_ARAM_CHAMPION_LIST)
    fun callStatisticsAramChampionList(): Call<JsonElement>

    @GET(URL_STATISTICS_URF_CHAMPION_LIST)
    fun callStatisticsUrfChampionList(): Call<JsonElement>

    @GET(URL_STATISTICS_CHAMPION_SUMMARY)
    fun callStatisticsChampionSummary(@Query("key") key: String): Call<JsonElement>

    /**
     * The null default for championId leaves that parameter out when Kotlin callers omit it.
     */
    @GET(URL_HISTORY_INDEX)
    fun callHistoryIndex(@Query("userName") userName: String, @Query("championId") championId: String? = null): Call<JsonElement>

    @GET(URL_HISTORY_RECOMMEND_CHAMPIONS)
    fun callHistoryRecommend(@Query("championId") championId: String): Call<JsonElement>

    /**
     * All three parameters are non-null, so every request carries userName, championId and
     * rankType.
     */
    @GET(URL_HISTORY_RANKING)
    fun callHistoryRanking(@Query("userName") userName: String, @Query("championId") championId: String,
                           @Query("rankType") rankType: String): Call<JsonElement>

    /**
     * The path is relative, so it resolves against the base URL of whichever Retrofit instance
     * creates this service. site defaults to "lol" for Kotlin callers that omit it.
     */
    @GET(URL_COMMUNITY_POST)
    fun callPopularPosts(@Query("site") site: String = "lol"): Call<JsonElement>
}
