/*
 * Drives the account management screen for a signed-in member, with the member from signIn passed
 * in the start intent. A nickname that another seeded member already holds is refused before a
 * free one is saved, and after that the nickname field is locked.
 */
package gg.op.service.member.activities

import android.content.Intent
import android.view.View
import gg.op.lol.android.R
import gg.op.service.member.MemberScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountManageActivityTest : MemberScreenTest() {

    @Test
    fun usedNicknameIsRefusedAndAFreeOneIsSavedOnce() {
        val member = signIn("riftwalker@example.com", "Summoner2020!")
        val screen = start(AccountManageActivity::class.java, Intent(app, AccountManageActivity::class.java)
                .putExtra("classType", 100).putExtra("data", member))
        assertEquals("RiftWalker", screen.text(R.id.editNickname))
        assertEquals("riftwalker@example.com", screen.text(R.id.editEmail))

        screen.type(R.id.editNickname, "DuoQueen")
        screen.click(R.id.txtSave)
        val message = screen.findViewById<View>(R.id.layoutMessage)
        waitUntil { message.visibility == View.VISIBLE }
        // The nickname-taken message shows in the error layout and the screen stays open for
        // another try.
        assertEquals(screen.getString(R.string.membership_member_nickname_code_3), screen.text(R.id.txtErrorInfo))

        screen.type(R.id.editNickname, "RiftRunner")
        screen.click(R.id.txtSave)
        waitUntil { toastText() != null }
        assertEquals(screen.getString(R.string.membership_member_info_has_been_changed), toastText())
        assertEquals(screen.getString(R.string.membership_member_nick_name_change_info_short), screen.text(R.id.txtNicknameInfo))
        // After one successful change the field is disabled and the info text switches to the
        // short change notice, so a second save cannot follow from here.
        assertFalse(screen.findViewById<View>(R.id.editNickname).isEnabled)
    }
}
