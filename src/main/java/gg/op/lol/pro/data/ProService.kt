package gg.op.lol.pro.data

import gg.op.lol.data.summoner.model.pro.LiveGameResponse
import gg.op.lol.data.summoner.model.pro.team.ProTeam
import retrofit2.http.GET

/** The pro players' API of the region's host. */
interface ProService {

    /** The games that pro players are playing now. */
    @GET("pro/live-games")
    suspend fun getLiveGames(): LiveGameResponse

    /** The registered pro teams with their members. */
    @GET("pro/teams")
    suspend fun getProTeams(): ProTeamResponse
}

data class ProTeamResponse(val data: List<ProTeam>? = null)
