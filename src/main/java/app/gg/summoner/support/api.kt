// The summoner endpoints of the gen-3 API host, in the package the summoner screens import them from.
package api

import com.squareup.moshi.Json
import gg.op.lol.data.summoner.model.PreviousSeasonInfo
import gg.op.lol.data.summoner.model.TierInfo
import gg.op.lol.data.summoner.model.response.GamesBySummonerIdResponse
import gg.op.lol.data.summoner.model.response.RenewalSuccessResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import summonermodel.SummonerDetailItem

/**
 * Retrofit endpoints addressed by region and summoner path segments. summoner, renew, inGame and
 * reportComment return a Response, so callers can read the status code. games, duo and rank return
 * the parsed body directly, so an HTTP error reaches the caller as a thrown exception.
 */
interface SummonerApi {
    @GET("summoners/{region}/{summonerId}")
    suspend fun summoner(@Path("region") region: String, @Path("summonerId") summonerId: String): Response<Envelope<SummonerDetailItem>>

    /**
     * game_type and page are always sent. A null championId leaves the champion query parameter
     * out, because Retrofit skips null query values.
     */
    @GET("summoners/{region}/{summonerId}/games")
    suspend fun games(
        @Path("region") region: String,
        @Path("summonerId") summonerId: String,
        @Query("game_type") gameType: String,
        @Query("champion") championId: Int?,
        @Query("page") page: Int,
    ): GamesBySummonerIdResponse

    /** 200 when renewed, 202 with the renewable time when it is too early. */
    @POST("summoners/{region}/{summonerId}/renewal")
    suspend fun renew(@Path("region") region: String, @Path("summonerId") summonerId: String): Response<RenewalSuccessResponse>

    @GET("summoners/{region}/{summonerId}/ingame")
    suspend fun inGame(@Path("region") region: String, @Path("summonerId") summonerId: String): Response<Any>

    @POST("summoners/{region}/comments/{commentId}/report")
    suspend fun reportComment(@Path("region") region: String, @Path("commentId") commentId: String): Response<Any>

    @GET("summoners/{region}/{summonerId}/duo")
    suspend fun duo(@Path("region") region: String, @Path("summonerId") summonerId: String): Envelope<List<Duo>>

    @GET("summoners/{region}/{summonerId}/rank")
    suspend fun rank(@Path("region") region: String, @Path("summonerId") summonerId: String): Envelope<RankBySeason>
}

/**
 * Wraps a payload under a data field. Since data defaults to null, a response without that field
 * still parses, and callers must handle null.
 */
data class Envelope<T>(val data: T? = null)

/**
 * Every field is nullable with a null default, so an entry missing any of them still parses.
 */
data class Duo(
    val name: String? = null,
    @Json(name = "solo_tier_info") val soloTierInfo: TierInfo? = null,
    val play: Int? = null,
    val win: Int? = null,
)

data class RankBySeason(
    @Json(name = "previous_seasons") val previousSeasons: List<PreviousSeasonInfo>? = null,
    @Json(name = "lp_histories") val lpHistories: List<LpPoint>? = null,
)

/** One point of the LP history (the shape of the data module's LpHistory). */
data class LpPoint(
    @Json(name = "created_at") val createdAt: String? = null,
    @Json(name = "tier_info") val tierInfo: TierInfo? = null,
    @Json(name = "elo_point") val eloPoint: Int? = null,
)
