package app.gg.home.favorite.summoner

import android.content.Context
import app.gg.domain.summoner.entity.NewFavoriteSummoner
import gg.op.base.utils.JwtUtils
import gg.op.base.utils.PrefUtils
import gg.op.lol.data.summoner.favorite.model.ApiResponse
import gg.op.lol.data.summoner.favorite.model.DeleteFavoriteSummonerRequest
import gg.op.lol.data.summoner.favorite.model.FavoriteSummonerRequest
import gg.op.lol.data.summoner.favorite.model.NewNetworkFavoriteSummoner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The favourite-summoner endpoints of the gen-3 API host; every call carries the member's token. */
interface FavoriteSummonerService {
    /** The favourites added on the web ([source] "web") or in the app ("mobile"). */
    @GET("favorite-summoners")
    suspend fun getFavoriteSummoners(@Header("Authorization") token: String, @Query("source") source: String): FavoriteSummonersResponse

    @PUT("favorite-summoners/{id}")
    suspend fun editFavoriteSummoner(@Header("Authorization") token: String, @Path("id") id: Int, @Body request: FavoriteSummonerRequest): ApiResponse

    @HTTP(method = "DELETE", path = "favorite-summoners", hasBody = true)
    suspend fun deleteFavoriteSummoners(@Header("Authorization") token: String, @Body request: DeleteFavoriteSummonerRequest): ApiResponse
}

data class FavoriteSummonersResponse(val data: List<NewNetworkFavoriteSummoner>? = null)

/** The member's favourites, kept apart by where they were added. */
data class FavoriteSummoners(val web: List<NewFavoriteSummoner>, val mobile: List<NewFavoriteSummoner>)

/** The member's favourite summoners, shared by the list and the memo sheet: a saved memo shows in the list. */
class FavoriteSummonerRepository(private val context: Context, private val service: FavoriteSummonerService) {

    private val mutableFavorites = MutableStateFlow<FavoriteSummoners?>(null)

    /** The favourites as last read; null before the first read. */
    val favorites: StateFlow<FavoriteSummoners?> = mutableFavorites

    fun isLoggedIn(): Boolean = JwtUtils.isLogin(context)

    private fun token() = JwtUtils.getJwtToken(context)

    suspend fun refresh() {
        val web = service.getFavoriteSummoners(token(), "web").data.orEmpty()
        val mobile = service.getFavoriteSummoners(token(), "mobile").data.orEmpty()
        mutableFavorites.value = FavoriteSummoners(web.map(::toEntity), mobile.map(::toEntity))
    }

    suspend fun delete(ids: List<Int>) {
        service.deleteFavoriteSummoners(token(), DeleteFavoriteSummonerRequest(ids))
        refresh()
    }

    /** Saves the memo and tags of the favourite [id]; true when the server took them. */
    suspend fun updateMemo(id: Int, summonerId: String, memo: String, tags: List<String>): Boolean {
        val region = favorites.value?.let { it.web + it.mobile }?.firstOrNull { it.id == id }?.region
            ?: PrefUtils.getPrefString(context, "domain")
        val saved = service.editFavoriteSummoner(token(), id, FavoriteSummonerRequest(summonerId, region, memo, tags)).success == true
        if (saved) refresh()
        return saved
    }

    private fun toEntity(favorite: NewNetworkFavoriteSummoner): NewFavoriteSummoner {
        val summoner = favorite.summoner
        val tier = summoner?.soloTierInfo?.tier?.let { tier -> listOfNotNull(tier, summoner.soloTierInfo.division).joinToString(" ") }
        return NewFavoriteSummoner(
            id = favorite.id ?: -1,
            region = favorite.region.orEmpty(),
            summoner = NewFavoriteSummoner.Summoner(
                id = summoner?.summonerId.orEmpty(),
                name = summoner?.gameName ?: summoner?.name.orEmpty(),
                tagLine = summoner?.tagLine,
                tier = tier,
                level = summoner?.level,
            ),
            memo = favorite.memo.orEmpty(),
            tags = favorite.tags.orEmpty(),
        )
    }
}
