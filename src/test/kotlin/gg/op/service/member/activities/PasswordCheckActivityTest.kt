/*
 * Asks a signed-in member for the password again before account management. A wrong password shows
 * the message layout and keeps the screen. The right one finishes it, opens AccountManageActivity
 * with the same member passed on, and stores a fresh session time.
 */
package gg.op.service.member.activities

import android.content.Intent
import android.view.View
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.R
import gg.op.service.member.MemberScreenTest
import gg.op.service.member.models.ResultData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasswordCheckActivityTest : MemberScreenTest() {

    @Test
    fun wrongThenRightPasswordOpensAccountManagement() {
        val member = signIn("riftwalker@example.com", "Summoner2020!")
        // as the account hub sends it once the checked session is over
        val screen = start(PasswordCheckActivity::class.java, Intent(app, PasswordCheckActivity::class.java)
                .putExtra("classType", 100).putExtra("data", member))
        assertEquals("riftwalker@example.com", screen.text(R.id.editEmail))

        // A former password serves as the wrong one here.
        screen.type(R.id.editPassword, "Summoner2019!")
        screen.click(R.id.txtLogin)
        val message = screen.findViewById<View>(R.id.layoutMessage)
        waitUntil { message.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, message.visibility)

        screen.type(R.id.editPassword, "Summoner2020!")
        screen.click(R.id.txtLogin)
        waitUntil { screen.isFinishing }
        val next = startNext(screen, AccountManageActivity::class.java)
        assertEquals("RiftWalker", (next.intent.getSerializableExtra("data") as ResultData).nickname)
        // The session time stored in preferences must be within one minute of now, which shows
        // that this check wrote it.
        assertTrue(System.currentTimeMillis() - PrefUtils.getPrefLong(app, "opgg_key_session_time") < 60_000)
    }
}
