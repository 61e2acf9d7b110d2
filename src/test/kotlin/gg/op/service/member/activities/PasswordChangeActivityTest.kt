/*
 * Checks the password change screen. open signs in, starts the screen with the member as an extra,
 * types the current password and waits until that field gets a tag, which marks the check as done.
 * New passwords are then typed. Each rule line turns Red500 when its rule fails, and save is
 * enabled only while the rules hold and the confirmation matches.
 */
package gg.op.service.member.activities

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import gg.op.lol.android.R
import gg.op.service.member.MemberScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasswordChangeActivityTest : MemberScreenTest() {

    /** The screen as the account hub opens it, with the current password checked by the server. */
    private fun open(email: String, password: String): PasswordChangeActivity {
        val member = signIn(email, password)
        val screen = start(PasswordChangeActivity::class.java, Intent(app, PasswordChangeActivity::class.java).putExtra("data", member))
        screen.type(R.id.editCurrentPassword, password)
        // Moves focus to the new-password field and leaves it empty. open then waits for the tag
        // on the current-password field before any test types a new password.
        screen.type(R.id.editNewPassword, "")
        // A non-null tag on the current-password field is the sign, used here, that the current
        // password has been checked.
        waitUntil { screen.findViewById<View>(R.id.editCurrentPassword).tag != null }
        return screen
    }

    /**
     * Compares the resolved color value with the field's text color, so the result does not depend
     * on how the color resource is looked up.
     */
    private fun PasswordChangeActivity.isRed(id: Int) =
            findViewById<TextView>(id).currentTextColor == ContextCompat.getColor(this, R.color.Red500)

    @Test
    fun ruleNotMetKeepsSaveOffThenANewPasswordIsSaved() {
        val screen = open("duoqueen@example.com", "QueenOfDuo21")
        val save = screen.findViewById<View>(R.id.txtSave)

        screen.type(R.id.editNewPassword, "crownjewel")
        // A password of lowercase letters only fails the rule shown by txtConfirmPW2.
        assertTrue("letters only", screen.isRed(R.id.txtConfirmPW2))
        assertFalse(save.isEnabled)

        screen.type(R.id.editNewPassword, "CrownJewel24")
        screen.type(R.id.editNewPasswordConfirm, "CrownJewel24")
        // Save is enabled asynchronously, so the test waits instead of asserting at once.
        waitUntil { save.isEnabled }
        save.performClick()
        waitUntil { screen.findViewById<View>(R.id.layoutDone).visibility == View.VISIBLE }

        // On success the form's scroll view is hidden and the save button's text changes to the
        // main-screen label.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.scrollView).visibility)
        assertEquals(screen.getString(R.string.membership_success_main), screen.text(R.id.txtSave))
    }

    @Test
    fun formerPasswordIsRefused() {
        val screen = open("riftwalker@example.com", "Summoner2020!")

        screen.type(R.id.editNewPassword, "Summoner2019!")
        screen.type(R.id.editNewPasswordConfirm, "Summoner2019!")
        waitUntil { screen.isRed(R.id.txtConfirmPW5) }

        assertTrue(screen.isRed(R.id.txtConfirmPW5))
        assertFalse(screen.findViewById<View>(R.id.txtSave).isEnabled)
    }

    @Test
    fun aConfirmationEditedToDifferTurnsSaveOff() {
        val screen = open("duoqueen@example.com", "QueenOfDuo21")
        val save = screen.findViewById<View>(R.id.txtSave)
        screen.type(R.id.editNewPassword, "CrownJewel24")
        screen.type(R.id.editNewPasswordConfirm, "CrownJewel24")
        waitUntil { save.isEnabled }

        screen.type(R.id.editNewPasswordConfirm, "CrownJewel25")
        // Changing only the confirmation disables save at once, with no wait.
        assertFalse(save.isEnabled)
    }
}
