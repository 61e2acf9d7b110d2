/*
 * Tests the account screen reached through the main screen's login button. signIn logs in with the
 * member API the way the login screen does and caches the returned token. After that, the account
 * screen loads and shows the member's nickname and email. Without a token, the button starts
 * LoginActivity instead.
 */
package gg.op.common.activities

import android.view.View
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.JwtUtils
import gg.op.common.ShellTestBase
import gg.op.lol.android.R
import gg.op.service.member.activities.LoginActivity
import gg.op.service.member.enums.IdType
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.LoginRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account hub behind the drawer's login icon. */
@RunWith(RobolectricTestRunner::class)
class AccountActivityTest : ShellTestBase() {

    /** Signs in as the login screen does: the member API's token is stored. */
    private fun signIn(email: String, password: String) {
        // execute runs the call synchronously. toString on the JsonElement body gives back JSON
        // text for DataParser.
        val answer = Retrofit2Client.getInstance().createApiForMember()
                .callMemberLogin(LoginRequest(email, IdType.OPGG, email, password)).execute().body().toString()
        // The token is cached without the session flag.
        JwtUtils.cacheJwtToken(app, DataParser.getResponse(answer).result_data.token)
    }

    private fun tapLogin(main: MainActivity) = main.findViewById<View>(R.id.btnLogin).performClick()

    @Test
    fun signedInHubShowsTheMembersNicknameAndEmail() {
        signIn("riftwalker@example.com", "Summoner2020!")
        val main = openMain()
        tapLogin(main)
        // This opens exactly the intent the main screen started, so the account screen receives
        // the same extras.
        val account = open(AccountActivity::class.java, nextStarted(main)!!)
        // The menu layout turns visible only after the member info has loaded, so the texts below
        // can be read safely.
        waitUntil { account.findViewById<View>(R.id.layoutMenu).visibility == View.VISIBLE }

        assertEquals("RiftWalker", account.window.decorView.text(R.id.txtNickname))
        assertEquals("riftwalker@example.com", account.window.decorView.text(R.id.txtEmail))
    }

    @Test
    fun signedOutLoginIconOpensLogin() {
        val main = openMain()
        tapLogin(main)

        // With no cached token, the tap starts the login screen instead of the account screen.
        assertEquals(LoginActivity::class.java.name, nextStarted(main)!!.component!!.className)
    }
}
