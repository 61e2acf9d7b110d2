/*
 * Exercises linking and unlinking Facebook on the SNS screen of the account hub, which open starts
 * with a member signed in through the API. Linking starts from the detach button while no account
 * is linked and completes when FacebookStandIn answers. Unlinking goes through SNSDetachActivity,
 * whose result the test hands back to the first screen itself.
 */
package gg.op.service.member.activities

import android.content.Intent
import android.view.View
import gg.op.lol.android.R
import gg.op.service.member.MemberScreenTest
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
class SNSAttachActivityTest : MemberScreenTest() {

    /** The Facebook screen as the account hub opens it (menu "SNS", class type 200) for the signed-in member. */
    private fun open(email: String, password: String): SNSAttachActivity =
            start(SNSAttachActivity::class.java, Intent(app, SNSAttachActivity::class.java)
                    .putExtra("classType", 200).putExtra("data", signIn(email, password)))

    @Test
    fun facebookLinkShowsTheConnectedAccount() {
        val screen = open("riftwalker@example.com", "Summoner2020!")
        // This member starts without a Facebook link, so the not-connected label shows.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.txtNotConnected).visibility)

        // With no link, the same button starts the Facebook login instead of unlinking.
        screen.click(R.id.txtDetach)
        FacebookStandIn.logIn(screen, "100000000000004")
        val info = screen.findViewById<View>(R.id.layoutAttachInfo)
        waitUntil { info.visibility == View.VISIBLE }

        assertEquals("riftwalker@example.com", screen.text(R.id.txtFacebookId))
        // The date comes from the link made during the test, so only its pattern is checked.
        assertTrue(screen.text(R.id.txtDate).matches(Regex("Connected on \\d{4}-\\d{2}-\\d{2}")))
        assertEquals(screen.getString(R.string.membership_connection_detach), screen.text(R.id.txtDetach))
    }

    @Test
    fun facebookUnlinkShowsNotConnected() {
        val screen = open("duoqueen@example.com", "QueenOfDuo21")
        assertEquals("duoqueen@example.com", screen.text(R.id.txtFacebookId))
        // This member already has a link, shown with its stored connection date.
        assertEquals("Connected on 2021-06-01", screen.text(R.id.txtDate))

        screen.click(R.id.txtDetach)
        val detach = startNext(screen, SNSDetachActivity::class.java)
        assertEquals("duoqueen@example.com", detach.text(R.id.txtFacebookId))
        detach.click(R.id.txtDetach)
        waitUntil { detach.isFinishing }
        // Robolectric does not pass results between activities started separately like this, so
        // the detach screen's result code and intent are delivered to the first screen here.
        shadowOf(screen).receiveResult(detach.intent, shadowOf(detach).resultCode, shadowOf(detach).resultIntent)

        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.txtNotConnected).visibility)
        assertEquals(screen.getString(R.string.membership_connection), screen.text(R.id.txtDetach))
        // The toast is compared with a literal text, not with a string resource.
        assertEquals("계정 변경사항이 저장되었습니다.", toastText())
    }
}
