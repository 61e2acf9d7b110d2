// The Riot account (RSO) link of the gen-3 host, in the package the screens import it from.
package rso

import app.gg.summoner.RsoUiState
import iv.LoginLauncher
import member.MemberViewModel

fun defaultRsoUiState() = RsoUiState()

/** Linking a Riot account needs a signed-in member: a signed-out user is sent to the login first. */
class RsoConnector(private val memberViewModel: MemberViewModel, private val loginLauncher: LoginLauncher) {
    fun connect(isCalledInSummonerDetail: Boolean) {
        if (!memberViewModel.isLoggedIn()) loginLauncher.open(isCalledInSummonerDetail)
    }
}
