// The ranking back end of the gen-3 API host, in the packages the ranking screens import it from.
package api

import gg.op.lol.data.summoner.model.ranking.RankingResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RankingService {
    /** One page of the ladder [type] ("total" or "level"), or of the summoners on it named [name] (and [tag]). */
    @GET("ranking/{type}")
    suspend fun ladder(
        @Path("type") type: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("name") name: String?,
        @Query("tag") tag: String?
    ): RankingResponse
}
