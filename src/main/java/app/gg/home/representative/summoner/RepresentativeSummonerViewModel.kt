/*
 * Loads the signed-in member's game profiles and which one is representative, and lets the member
 * choose another. The service interface holds the two calls. The view model keeps a single UiState
 * in a StateFlow that starts with only the login flag, so profiles stays null until refresh
 * finishes. refresh replaces the whole state with one of three outcomes: logged out, loaded or
 * error. select sends the chosen puuid and, only when the PUT call does not throw, calls refresh
 * so the state is read back from the server. Both calls send the stored JWT as the Authorization
 * header.
 */
package app.gg.home.representative.summoner

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import gg.op.base.utils.JwtUtils
import gg.op.lol.data.summoner.model.gpm.MessageResponse
import gg.op.lol.data.summoner.model.gpm.NetworkGameProfile
import gg.op.lol.data.summoner.model.gpm.NetworkGameProfileResponse
import gg.op.lol.data.summoner.model.gpm.NetworkRepresentativeData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

/** The member's game accounts and the representative one, on the gen-3 API host. */
interface RepresentativeSummonerService {
    /**
     * Returns the accounts in data and the representative accounts in meta; refresh reads only the
     * first of those.
     */
    @GET("gpm/game-profiles")
    suspend fun getGameProfiles(@Header("Authorization") token: String): NetworkGameProfileResponse

    /**
     * Sets the representative account on the server; the view model does not read the returned
     * message.
     */
    @PUT("gpm/representative")
    suspend fun putRepresentative(@Header("Authorization") token: String, @Body data: NetworkRepresentativeData): MessageResponse
}

/** The member's game accounts (null while loading) and the puuid of the representative one. */
data class RepresentativeSummonerUiState(
    val isLoggedIn: Boolean,
    val profiles: List<NetworkGameProfile>? = null,
    val representativePuuid: String? = null,
    val isError: Boolean = false,
)

/**
 * The context is used here only to read the login flag and the JWT through JwtUtils.
 */
class RepresentativeSummonerViewModel(private val context: Context, private val service: RepresentativeSummonerService) : ViewModel() {

    /**
     * Only the login flag is set at first, so profiles is null and the screen can show loading
     * until the first refresh.
     */
    private val mutableUiState = MutableStateFlow(RepresentativeSummonerUiState(JwtUtils.isLogin(context)))
    val uiState: StateFlow<RepresentativeSummonerUiState> = mutableUiState

    fun refresh() {
        // When logged out, the state is reset so earlier profiles are not kept, and no request is
        // made because there is no token to send.
        if (!JwtUtils.isLogin(context)) {
            mutableUiState.value = RepresentativeSummonerUiState(false)
            return
        }
        viewModelScope.launch {
            // runCatching turns any failure of the call, including an HTTP error status that
            // Retrofit throws for this return type, into the error state with isLoggedIn still
            // true and profiles null.
            mutableUiState.value = runCatching {
                val response = service.getGameProfiles(JwtUtils.getJwtToken(context))
                // For example, a response with null data and no meta gives an empty list and a
                // null representativePuuid, not an error.
                RepresentativeSummonerUiState(
                    true,
                    response.data.orEmpty(),
                    response.meta?.representativeAccounts?.firstOrNull()?.puuid,
                )
            }.getOrElse { RepresentativeSummonerUiState(true, isError = true) }
        }
    }

    /** Makes the account [puuid] the representative one. */
    fun select(puuid: String) {
        viewModelScope.launch {
            // A failed PUT leaves the state as it was and reports nothing; on success refresh
            // reloads, so representativePuuid follows the server.
            if (runCatching { service.putRepresentative(JwtUtils.getJwtToken(context), NetworkRepresentativeData(puuid)) }.isSuccess) refresh()
        }
    }
}
