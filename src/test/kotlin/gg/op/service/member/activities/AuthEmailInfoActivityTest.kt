package gg.op.service.member.activities

import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.JwtUtils
import gg.op.lol.android.R
import gg.op.service.member.MemberScreenTest
import gg.op.service.member.enums.IdType
import gg.op.service.member.models.SignupRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthEmailInfoActivityTest : MemberScreenTest() {

    @Test
    fun unverifiedLoginAsksForTheMailAndResendThenVerifiedOpensSuccess() {
        // Signs up through the API rather than the wizard, so the address is still unverified when
        // the login below runs.
        Retrofit2Client.getInstance().createApiForMember().callMemberSignUp(SignupRequest("rookie@example.com", false, IdType.OPGG,
                "rookie@example.com", "Rookie", "Rookie2024!")).execute()
        val login = start(LoginActivity::class.java)
        login.type(R.id.editEmail, "rookie@example.com")
        login.type(R.id.editPassword, "Rookie2024!")
        login.click(R.id.txtLogin)
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        val screen = startNext(login, AuthEmailInfoActivity::class.java)
        // The login must not cache a JWT while the address is unverified.
        assertFalse(JwtUtils.isLogin(app))

        screen.click(R.id.txtCheckEmail)
        waitUntil { alertText() != null }
        // Checking before the link is opened shows this literal message in a dialog.
        assertEquals("인증이 완료되지 않았습니다.", alertText())

        screen.click(R.id.txtRetry)
        waitUntil { toastText() != null }
        assertEquals(screen.getString(R.string.membership_auth_sent_email, "rookie@example.com"), toastText())

        // Requests the link as a mail client would. The next check then finishes the screen, opens
        // SuccessActivity and leaves a session stored.
        openMemberLink("member/email/verify?email=rookie@example.com")
        screen.click(R.id.txtCheckEmail)
        waitUntil { screen.isFinishing }
        startNext(screen, SuccessActivity::class.java)
        assertTrue(JwtUtils.isLogin(app))
    }
}
