/*
 * Covers the login screen's outcomes for e-mail and Facebook sign-in. logIn fills both fields and
 * taps login. Each test then waits for one sign: the screen finishing, the message layout
 * appearing, a next activity being queued or an alert. The Facebook tests tap the Facebook button
 * and let FacebookStandIn answer for a given user id, with its GraphHost shadow installed through
 * Config.
 */
package gg.op.service.member.activities

import android.view.View
import com.facebook.AccessToken
import gg.op.base.utils.JwtUtils
import gg.op.lol.android.R
import gg.op.service.member.MemberScreenTest
import gg.op.stubs.FacebookStandIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FacebookStandIn.GraphHost::class])
class LoginActivityTest : MemberScreenTest() {

    /**
     * Returns right after the tap while the result arrives later, so callers must wait before they
     * assert anything.
     */
    private fun logIn(email: String, password: String): LoginActivity {
        val screen = start(LoginActivity::class.java)
        screen.type(R.id.editEmail, email)
        screen.type(R.id.editPassword, password)
        screen.click(R.id.txtLogin)
        return screen
    }

    @Test
    fun emailLoginSignsInAndCloses() {
        val screen = logIn("riftwalker@example.com", "Summoner2020!")
        waitUntil { screen.isFinishing }

        assertTrue(screen.isFinishing)
        // Decodes the cached JWT payload and reads its nick claim to show that the session belongs
        // to the expected member.
        assertEquals("RiftWalker", JSONObject(JwtUtils.decode(JwtUtils.getJwtToken(app))!!).getString("nick"))
    }

    @Test
    fun wrongPasswordShowsTheMessageAndStays() {
        val screen = logIn("riftwalker@example.com", "Summoner2021!")
        val message = screen.findViewById<View>(R.id.layoutMessage)
        waitUntil { message.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, message.visibility)
        assertEquals(screen.getString(R.string.membership_member_password_not_match), screen.text(R.id.txtMessage))
        // A wrong password leaves no JWT cached and keeps the screen open.
        assertTrue(!screen.isFinishing && !JwtUtils.isLogin(app))
    }

    @Test
    fun formerPasswordOpensTheOldPasswordNotice() {
        // A password the member used before is not handled as a plain mismatch; it leads to a
        // separate notice screen.
        val screen = logIn("riftwalker@example.com", "Summoner2019!")
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }

        val notice = startNext(screen, OldPasswordActivity::class.java)
        // The notice puts the address into the formatted string.
        assertEquals(screen.getString(R.string.membership_member_used_old_password, "riftwalker@example.com"), notice.text(R.id.txtEmailInfo))
    }

    @Test
    fun facebookLoginOfALinkedUserSignsIn() {
        val screen = start(LoginActivity::class.java)
        screen.click(R.id.layoutFacebookLogin)
        FacebookStandIn.logIn(screen, "100000000000002")
        waitUntil { screen.isFinishing }

        assertTrue(screen.isFinishing)
        assertEquals("DuoQueen", JSONObject(JwtUtils.decode(JwtUtils.getJwtToken(app))!!).getString("nick"))
    }

    @Test
    fun facebookUserWithoutEmailIsTurnedAway() {
        val screen = start(LoginActivity::class.java)
        screen.click(R.id.layoutFacebookLogin)
        // This Facebook user has no e-mail, so the screen refuses it with an alert.
        FacebookStandIn.logIn(screen, "100000000000005")
        waitUntil { alertText() != null }

        assertEquals(screen.getString(R.string.membership_member_none_facebook_email), alertText())
        assertTrue(!screen.isFinishing && !JwtUtils.isLogin(app))
        // The Facebook access token is cleared as well, so no Facebook session remains after the
        // refusal.
        assertEquals(null, AccessToken.getCurrentAccessToken())
    }
}
