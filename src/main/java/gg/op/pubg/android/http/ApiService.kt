/*
 * Declares the Retrofit endpoints of the PUBG API, each built from an ApiConst path. Path
 * parameters replace the braced segments of that path and query parameters are appended; every
 * method returns an unexecuted Call that the caller runs, as the weapon presenter does through
 * Retrofit2Client. That presenter calls callMatchesStatisticsWeapons without a map, so its map
 * query is left out.
 */
package gg.op.pubg.android.http

import com.google.gson.JsonElement

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every call returns Call<JsonElement>. Callers get the text from body().toString() and hand it to
 * DataParser.
 */
interface ApiService {

    // 서버 정보 및 전적을 갱신
    @PATCH(ApiConst.URL_RENEW)
    fun callRenew(
        @Path("user_id") userId: String
    ): Call<JsonElement>

    @GET(ApiConst.URL_CONST_SEASONS)
    fun callSeasons(): Call<JsonElement>

    @GET(ApiConst.URL_CONST_SERVERS)
    fun callServers(): Call<JsonElement>

    @GET(ApiConst.URL_MAPS)
    fun callMaps(): Call<JsonElement>

    // API 호출
    // region 기본 호출(Profile View)
    @GET(ApiConst.URL_CONSTS)
    fun callConsts(): Call<JsonElement>

    /**
     * The nickname is sent as the nickname query parameter, URL-encoded by Retrofit.
     */
    @GET(ApiConst.URL_FIND_USER)
    fun callFindUser(@Query("nickname") nickname: String): Call<JsonElement>

    /**
     * limit defaults to 100 when a Kotlin caller omits it; after is a non-null String, so it is
     * always sent, even if empty.
     */
    @GET(ApiConst.URL_LEADER_BOARD)
    fun callLeaderboard(
        @Query("platform") platform: String,
        @Query("queue_size") queueSize: String,
        @Query("mode") mode: String,
        @Query("after") after: String,
        @Query("limit") limit: Int = 100
    ):
        Call<JsonElement>

    @GET(ApiConst.URL_MATCHES)
    fun callMathces(@Path("match_id") match_id: String): Call<JsonElement>

    /**
     * A null query value is left out of the request. Empty strings are still sent as parameters.
     */
    @GET(ApiConst.URL_MATCHES_RECENT)
    fun callMatchesRecent
                (
        @Path("user_id")    userId: String,
        @Query("server")    server: String?,
        @Query("queue_size")queue_size: String?,
        @Query("mode")      mode: String?,
        @Query("type")      type: String?,
        @Query("after")     after: String?
    ):
        Call<JsonElement>

    /**
     * Unlike callMatchesRecent, every query here is non-null, so all four are always sent.
     */
    @GET(ApiConst.URL_RANKED_STATS)
    fun callRankedStats
                (
        @Path("user_id")    user_id: String,
        @Query("season")    season: String,
        @Query("server")    server: String,
        @Query("queue_size")queue_size: String,
        @Query("mode")      mode: String
    ):
        Call<JsonElement>

    /**
     * server and mode may be null and are then left out; mode defaults to null, so omitting it
     * drops that parameter.
     */
    @GET(ApiConst.URL_RANKED_STATS_GROUPS)
    fun callRankedStatsGroups
                (
        @Path("user_id")    user_id: String,
        @Query("server")    server: String?,
        @Query("season")    season: String,
        @Query("mode")      mode: String? = null
    ):
        Call<JsonElement>

    @GET(ApiConst.URL_USER)
    fun callUser(@Path("user_id") user_id: String): Call<JsonElement>
    // endregion

    // region 타임 라인(Match View)
    @GET(ApiConst.URL_MATCHES_STATISTICS_WEAPONS)
    fun callMatchesStatisticsWeapons(@Query("map") map: String? = null): Call<JsonElement>

    /**
     * Shares the {match_id} segment with callMathces and adds /deaths after it.
     */
    @GET(ApiConst.URL_MATCHES_DEATHS)
    fun callMatchesDeaths(@Path("match_id") match_id: String): Call<JsonElement>

    /**
     * The weapon presenter parses this response into Metas, from which it reads both weapons and
     * ammos.
     */
    @GET(ApiConst.URL_METAS)
    fun callMetas(): Call<JsonElement>

    @GET(ApiConst.URL_META_WEAPONS)
    fun callMetaWeapons(): Call<JsonElement>

    @GET(ApiConst.URL_META_AMMOS)
    fun callMetaAmmos(): Call<JsonElement>

    @GET(ApiConst.URL_META_HEAD_GEARS)
    fun callMetaHeadGears(): Call<JsonElement>

    @GET(ApiConst.URL_META_ARMORS)
    fun callMetaArmors(): Call<JsonElement>

    @GET(ApiConst.URL_META_ATTACHMENTS)
    fun callMetaAttachments(): Call<JsonElement>
    // endregion
}
