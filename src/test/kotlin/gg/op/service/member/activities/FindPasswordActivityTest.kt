/*
 * Walks the password reset flow from the login screen. requestReset opens the find-password screen
 * from the forgot-password link and submits an address. A first request finishes the screen and
 * opens the mail-sent notice; a repeated request for the same address keeps the screen open, shows
 * a message and turns the send button off.
 */
package gg.op.service.member.activities

import android.view.View
import gg.op.lol.android.R
import gg.op.service.member.MemberScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FindPasswordActivityTest : MemberScreenTest() {

    /**
     * Returns right after the send click without waiting, so each caller waits for the outcome it
     * expects.
     */
    private fun requestReset(email: String): FindPasswordActivity {
        val login = start(LoginActivity::class.java)
        login.click(R.id.txtForgotPassword)
        val screen = startNext(login, FindPasswordActivity::class.java)
        screen.type(R.id.editEmail, email)
        screen.click(R.id.txtSendEmail)
        return screen
    }

    @Test
    fun resetRequestOpensTheMailSentScreen() {
        val screen = requestReset("riftwalker@example.com")
        waitUntil { screen.isFinishing }

        val sent = startNext(screen, PasswordRenewalActivity::class.java)
        assertTrue(sent.text(R.id.txtEmailInfo).contains("riftwalker@example.com"))

        // "Send again" asks for the mail once more; the back end answers that it waits in the inbox
        sent.click(R.id.txtRetry)
        waitUntil { toastText() != null }
        // This is the same code-2 message as in the repeated-request case, shown here as a toast.
        assertEquals(sent.getString(R.string.membership_member_code_2), toastText())
    }

    @Test
    fun secondRequestSaysTheMailWasSentAndTurnsTheButtonOff() {
        // The first request must finish before the second one starts, so that the back end already
        // has a pending mail for this address.
        waitUntil { requestReset("duoqueen@example.com").isFinishing }
        val screen = requestReset("duoqueen@example.com")
        val message = screen.findViewById<View>(R.id.layoutMessage)
        waitUntil { message.visibility == View.VISIBLE }

        assertEquals(screen.getString(R.string.membership_member_code_2), screen.text(R.id.txtMessage))
        // The send button stays disabled, so no third request can be sent from this screen.
        assertFalse(screen.findViewById<View>(R.id.txtSendEmail).isEnabled)
        assertFalse(screen.isFinishing)
    }
}
