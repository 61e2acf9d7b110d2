package gg.op.service.member.activities

import android.app.Activity
import android.view.View
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.JwtUtils
import gg.op.lol.android.R
import gg.op.service.member.MemberScreenTest
import gg.op.service.member.http.DataParser
import gg.op.stubs.FacebookStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FacebookStandIn.GraphHost::class])
class SignUpSNSActivityTest : MemberScreenTest() {

    /** Logs in with Facebook as [userId], who has no member yet, and agrees to every term of the wizard that opens. */
    private fun signUpWithFacebook(userId: String): SignUpSNSActivity {
        val login = start(LoginActivity::class.java)
        login.click(R.id.layoutFacebookLogin)
        FacebookStandIn.logIn(login, userId)
        // The login screen starts the wizard only after Facebook answers, so the test waits for
        // the queued activity.
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        val screen = startNext(login, SignUpSNSActivity::class.java)
        // The all-terms box also ticks the optional e-mail consent, which the first test reads
        // back as email_term.
        screen.click(R.id.layoutTotalTermsAgree)
        screen.click(R.id.txtAgree)
        return screen
    }

    @Test
    fun newFacebookUserSignsUpWithTheEmailConsent() {
        val screen = signUpWithFacebook("100000000000003")
        waitUntil { screen.findViewById<View>(R.id.txtSuccess) != null }

        assertEquals("Done", screen.text(R.id.txtTitle))
        // The close button is hidden on the done page, so the wizard cannot step back from it.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btnClose).visibility)
        val member = DataParser.getResponse(Retrofit2Client.getInstance().createApiForMember()
                .callMemberInfo(JwtUtils.getJwtToken(app)).execute().body().toString()).result_data
        assertTrue("the event e-mail box ticked on the terms page", member.email_term)
        // A new member has exactly one authentication, of type FACEBOOK.
        assertEquals("FACEBOOK", member.authentications.single().id_type)
    }

    @Test
    fun facebookUserWithAMemberEmailAttachesThroughEmailLogin() {
        val screen = signUpWithFacebook("100000000000004")
        waitUntil { screen.findViewById<View>(R.id.layoutYes) != null }
        // This Facebook user's e-mail belongs to an existing member, so the wizard offers to
        // attach instead of creating a new member.
        assertEquals(screen.getString(R.string.membership_auth_opgg_already_register, "riftwalker@example.com"), screen.text(R.id.txtEmailInfo))
        screen.click(R.id.layoutYes)

        val emailLogin = startNext(screen, EmailLoginForSNSAttachActivity::class.java)
        emailLogin.type(R.id.editEmail, "riftwalker@example.com")
        emailLogin.type(R.id.editPassword, "Summoner2020!")
        emailLogin.click(R.id.txtLogin)
        waitUntil { emailLogin.isFinishing }
        // The e-mail login reports success through its result. The wizard continues only once the
        // next line delivers that result to it.
        assertEquals(Activity.RESULT_OK, shadowOf(emailLogin).resultCode)
        shadowOf(screen).receiveResult(emailLogin.intent, Activity.RESULT_OK, shadowOf(emailLogin).resultIntent)
        waitUntil { screen.findViewById<View>(R.id.txtSuccess) != null }

        assertEquals("Done", screen.text(R.id.txtTitle))
        val member = DataParser.getResponse(Retrofit2Client.getInstance().createApiForMember()
                .callMemberInfo(JwtUtils.getJwtToken(app)).execute().body().toString()).result_data
        // The existing e-mail login stays first and the Facebook one is added after it.
        assertEquals(listOf("OPGG", "FACEBOOK"), member.authentications.map { it.id_type })
    }

    @Test
    fun aLoginRefusedForAShortPasswordCanBeTriedAgain() {
        val login = start(EmailLoginForSNSAttachActivity::class.java)
        login.type(R.id.editEmail, "riftwalker@example.com")
        login.type(R.id.editPassword, "Summon")
        login.click(R.id.txtLogin)

        // No wait follows the click. The button is checked at once and must still be enabled, so
        // the user can correct the password and try again.
        assertTrue(login.findViewById<View>(R.id.txtLogin).isEnabled)
    }
}
