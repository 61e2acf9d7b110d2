package esportsmatch

import gg.op.lol.data.summoner.model.esports.team.NetworkEsportsTeam
import gg.op.lol.data.summoner.model.esports.team.NetworkEsportsTeamRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The e-sports match API of the region's host. */
interface EsportsMatchService {

    @GET("esports/tournaments/{tournamentId}/matches/{matchId}")
    suspend fun getMatch(@Path("tournamentId") tournamentId: String, @Path("matchId") matchId: String): EsportsMatchResponse

    /** A vote for the winner; answered 409 when the user has already voted in the match's poll. */
    @POST("esports/matches/{matchId}/votes")
    suspend fun vote(@Path("matchId") matchId: String, @Body request: NetworkEsportsTeamRequest): Response<EsportsMatchResponse>

    /** The points of a rewarded ad watched to its end. */
    @POST("esports/matches/{matchId}/rewards")
    suspend fun receiveReward(@Path("matchId") matchId: String): EsportsRewardResponse
}

data class EsportsMatchResponse(val data: EsportsMatch? = null)

data class EsportsMatch(
    val id: String? = null,
    val name: String? = null,
    val home_team: NetworkEsportsTeam? = null,
    val away_team: NetworkEsportsTeam? = null,
    val home_score: Int? = null,
    val away_score: Int? = null,
    val votes: List<EsportsVote>? = null,
    val poll: EsportsPoll? = null,
    val reward: EsportsReward? = null,
)

/** The votes a team has for the win. */
data class EsportsVote(val team_id: Int? = null, val count: Int? = null)

/** The match's poll (who wins): its question, and whether the user has voted in it. */
data class EsportsPoll(val id: Int? = null, val question: String? = null, val is_done: Boolean? = null)

/** The user's points, and what one rewarded ad gives. */
data class EsportsReward(val points: Int? = null, val points_per_ad: Int? = null)

data class EsportsRewardResponse(val data: EsportsReward? = null)
