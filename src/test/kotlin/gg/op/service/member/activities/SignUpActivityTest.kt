/*
 * Walks the e-mail sign-up wizard, whose pages live in a ViewPager. The terms page keeps agree off
 * until all three required boxes are ticked. The account page checks the nickname with the server
 * and enables register only when every field passes, and registering moves to the mail
 * verification page. The second test checks that stepping back from the account page and agreeing
 * again still reaches that last page.
 */
package gg.op.service.member.activities

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import gg.op.lol.android.R
import gg.op.service.member.MemberScreenTest
import gg.op.service.member.adapters.SignUpViewPagerAdapter
import gg.op.service.member.fragments.AuthenticationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignUpActivityTest : MemberScreenTest() {

    @Test
    fun emailWizardRefusesAUsedNicknameThenSignsUpAndAsksForTheMail() {
        val screen = start(SignUpActivity::class.java)
        val agree = screen.findViewById<View>(R.id.txtAgree)
        // Agree stays disabled until the service terms, personal data and age boxes are all
        // ticked.
        assertFalse(agree.isEnabled)
        screen.click(R.id.layoutServiceTerm)
        screen.click(R.id.layoutPersonalTerm)
        screen.click(R.id.layoutOverFourTeen)
        assertTrue(agree.isEnabled)
        agree.performClick()
        // The account page's views exist only after agreeing, so the test waits for them.
        waitUntil { screen.findViewById<View>(R.id.editNickname) != null }
        assertEquals("Account", screen.text(R.id.txtTitle))

        screen.type(R.id.editEmail, "rookie@example.com")
        // Differs from a seeded nickname only in case, and the server still reports it as taken.
        screen.type(R.id.editNickname, "duoqueen")
        screen.type(R.id.editPassword, "Summit2024!")
        val nicknameMessage = screen.findViewById<View>(R.id.layoutMessageNickname)
        waitUntil { nicknameMessage.visibility == View.VISIBLE }
        assertEquals(screen.getString(R.string.membership_member_nickname_code_3), screen.text(R.id.txtMessageNickname))
        assertFalse(screen.findViewById<View>(R.id.txtRegister).isEnabled)

        screen.type(R.id.editNickname, "Rookie")
        screen.type(R.id.editPassword, "Summit2024!!")
        // After both fields change, register is enabled without any wait.
        assertTrue(screen.findViewById<View>(R.id.txtRegister).isEnabled)
        screen.click(R.id.txtRegister)
        // The verification page's button appearing shows that the pager has moved on after the
        // sign-up was accepted.
        waitUntil { screen.findViewById<View>(R.id.txtCheckEmail) != null }

        assertEquals("E-mail verification", screen.text(R.id.txtTitle))
        assertEquals(screen.getString(R.string.membership_auth_sent_email, "rookie@example.com"),
                screen.findViewById<TextView>(R.id.txtEmailInfo).text.toString())
    }

    @Test
    fun agreeingAgainAfterSteppingBackGoesOnToTheMailStep() {
        val screen = start(SignUpActivity::class.java)
        screen.click(R.id.layoutServiceTerm)
        screen.click(R.id.layoutPersonalTerm)
        screen.click(R.id.layoutOverFourTeen)
        screen.click(R.id.txtAgree)
        waitUntil { screen.findViewById<View>(R.id.editNickname) != null }
        // Closing steps back to the terms page. Agree is tapped again without ticking the boxes a
        // second time.
        screen.click(R.id.btnClose)
        screen.click(R.id.txtAgree)

        screen.type(R.id.editEmail, "support@example.com")
        screen.type(R.id.editNickname, "Support")
        screen.type(R.id.editPassword, "Summit2024!!")
        screen.click(R.id.txtRegister)
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        // Page index 2 is the mail step, and the adapter is asked for that page to confirm its
        // type.
        waitUntil { pager.currentItem == 2 }
        assertTrue((pager.adapter as SignUpViewPagerAdapter).getItem(2) is AuthenticationFragment)
    }
}
