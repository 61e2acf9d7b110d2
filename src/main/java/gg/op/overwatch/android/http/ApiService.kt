/*
 * Declares the Retrofit calls to the Overwatch API; every method returns a Call<JsonElement> whose
 * body is raw JSON for DataParser to map onto model types. The paths are literals equal to those
 * in ApiConst. Retrofit leaves out any @Query parameter whose value is null, so filters defaulting
 * to null are simply not sent.
 */
package gg.op.overwatch.android.http

import com.google.gson.JsonElement

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    @GET
    fun callProfile(@Url url: String): Call<JsonElement>

    /**
     * ids carries the JSON-encoded list of player IDs built by the home presenter; the other
     * filters stay null there and so are not sent.
     */
    @GET("api-v2/favorite")
    fun callFavorites(
        @Query("ids") ids: String?,
        @Query("platform") platform: String? = null,
        @Query("region") region: String? = null,
        @Query("heroId") hero: String? = null,
        @Query("gameMode") gameMode: String? = null
    ): Call<JsonElement>

    /**
     * The leaderboard presenter passes role, platform and page; a null page leaves the page
     * parameter out of the request.
     */
    @GET("api-v2/leaderboards")
    fun callLeaderBoards(
        @Query("role_id") roleId: String,
        @Query("platform") platform: String?,
        @Query("page") page: Int? = null
    ): Call<JsonElement>

    @FormUrlEncoded
    @POST("api/v1/profile/renew")
    fun callRenew(@Field("uid") uid: String?): Call<JsonElement>

    @GET
    fun callProfileDetail(@Url url: String): Call<JsonElement>

    @GET("api/v1/statistics/heroStats/")
    fun callHeroStats(
        @Query("region") region: String?,
        @Query("sort") sort: String?,
        @Query("platform") platform: String?
    ): Call<JsonElement>

    @GET("api/v1/profile/getRank/{id}")
    fun callRank(@Path("id") id: String?): Call<JsonElement>

    @FormUrlEncoded
    @POST("api/v1/profile/search")
    fun callSearch(
        @Field("playerName") playerName: String?,
        @Query("sort") sort: String? = null,
        @Query("region") region: String? = null,
        @Query("platform") platform: String? = null,
        @Query("heroId") hero: String? = null,
        @Query("gameMode") gameMode: String? = null,
        @Query("page") page: Int? = null
    ): Call<JsonElement>

    @FormUrlEncoded
    @POST("api/v1/profile/getRenew")
    fun callGetRenew(@Field("uid") uid: String?): Call<JsonElement>

    /**
     * Overloads callProfile(url): this version builds the path from id, and its non-null with
     * value is sent on every request.
     */
    @GET("api-v2/profile/{id}")
    fun callProfile(
        @Path("id") id: String,
        @Query("gameMode") gameMode: String?,
        @Query("with") with: String
    ): Call<JsonElement>

    @GET("api/v1/compare/{id1}/vs/{id2}")
    fun callCompare(
        @Path("id1") id1: String?,
        @Path("id2") id2: String?,
        @Query("heroId") heroId: String?,
        @Query("gameMode") gameMode: String?
    ): Call<JsonElement>

    @GET("api/v1/profile/{id}/trend")
    fun callTrend(
        @Path("id") id: String,
        @Query("period") period: String?,
        @Query("gameMode") gameMode: String?,
        @Query("seasonId") seasonId: String?
    ): Call<JsonElement>
}
