/*
 * Robolectric tests of the member screens: login by e-mail and Facebook, re-sending the
 * verification mail, sign-up, password reset, summoner verification and nickname change. The base
 * class sets up AppConfig, preferences and the HTTP client as the splash leaves them. Forms are
 * filled with type, which calls setText, and are submitted with tap, which plays the ripple. Each
 * server answer is read with alertText after waitUntil, and confirmAlert dismisses that alert
 * before the next step. Outcomes are checked through isFinishing, the result code,
 * appConfig.loggedAccount and PreferenceManager.
 */
package gg.op.lol.android.gen1

import android.app.Activity
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import gg.op.lol.android.R
import gg.op.lol.android.activity.ChangeNicknameActivity
import gg.op.lol.android.activity.FindPasswordActivity
import gg.op.lol.android.activity.LoginActivity
import gg.op.lol.android.activity.RegisterActivity
import gg.op.lol.android.activity.SettingActivity
import gg.op.lol.android.activity.SummonerAuthenticationActivity
import gg.op.lol.android.fragment.SettingFragment
import gg.op.lol.android.utility.PreferenceManager
import gg.op.stubs.FacebookStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Config line installs FacebookStandIn.GraphHost as a shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FacebookStandIn.GraphHost::class])
class Gen1MemberTest : Gen1StartedScreenTest() {

    /**
     * The receiver is an activity's decor view, so ids are found anywhere in that window.
     */
    private fun View.typeLogin(email: String, password: String) {
        type(R.id.edittext_email, email)
        type(R.id.edittext_password, password)
        tap(R.id.button_login)
    }

    /**
     * Only the e-mail varies; the password, its repeat and the nickname are fixed. Two
     * registrations with different e-mails therefore clash on the nickname.
     */
    private fun View.fillRegister(email: String) {
        type(R.id.edittext_email, email)
        type(R.id.edittext_password, "Gank2016!")
        type(R.id.edittext_password2, "Gank2016!")
        type(R.id.edittext_nickname, "Gank Master")
        findViewById<View>(R.id.button_agreement_all).performClick()
    }

    /**
     * A wrong password shows the failure alert and the screen stays open. The right one finishes
     * with RESULT_OK, sets the logged account and saves both the session id and the e-mail. A
     * Facebook login then yields a second account and session.
     */
    @Test
    fun loginByEmailByFacebookAndAWrongPassword() {
        val screen = start(LoginActivity::class.java)
        screen.window.decorView.typeLogin("riftwalker@example.com", "Summoner2021!")
        waitUntil { alertText() == screen.getString(R.string.activity_login_message_login_failed) }
        assertEquals(screen.getString(R.string.activity_login_message_login_failed), alertText())
        assertFalse(screen.isFinishing)
        confirmAlert()

        screen.window.decorView.typeLogin("riftwalker@example.com", "Summoner2020!")
        waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Rift Walker", appConfig.loggedAccount.name)
        assertEquals("session-rift-walker", PreferenceManager.get(app, "loggedMember.sessionId"))
        assertEquals("riftwalker@example.com", PreferenceManager.get(app, "activityLogin.userEmail"))

        // The account is cleared first, so the name checked below can only come from the Facebook
        // login.
        appConfig.loggedAccount = null
        val facebook = start(LoginActivity::class.java)
        facebook.window.decorView.tap(R.id.button_login_with_facebook)
        FacebookStandIn.logIn(facebook, "100000000000002")
        waitUntil { facebook.isFinishing }
        assertEquals("Duo Queen", appConfig.loggedAccount.name)
        assertEquals("session-duo-queen", PreferenceManager.get(app, "loggedMember.sessionId"))
    }

    /**
     * Confirming the "verification required" alert triggers a resend, and a second alert names the
     * address. The login screen stays open throughout.
     */
    @Test
    fun unverifiedAccountIsOfferedTheVerificationMailAgain() {
        val screen = start(LoginActivity::class.java)
        screen.window.decorView.typeLogin("newplayer@example.com", "Welcome2016!")
        waitUntil { alertText() == screen.getString(R.string.activity_login_message_email_verified_required) }
        assertEquals(screen.getString(R.string.activity_login_message_email_verified_required), alertText())

        confirmAlert()
        waitUntil { alertText() == "We sent the verification e-mail to newplayer@example.com again." }
        assertEquals("We sent the verification e-mail to newplayer@example.com again.", alertText())
        assertFalse(screen.isFinishing)
    }

    /**
     * The register button is tapped with the form empty, then with an e-mail that is taken, then
     * with a new one. Only the last attempt succeeds and closes the screen. Its result fills the
     * login form, and the new account cannot log in until it is verified. A second sign-up is
     * refused first on the e-mail and then on the fixed nickname.
     */
    @Test
    fun signUpRejectsAnEmptyFieldThenSucceeds() {
        val login = start(LoginActivity::class.java)
        login.window.decorView.tap(R.id.button_register)
        val started = shadowOf(login).nextStartedActivityForResult
        // LoginActivity starts RegisterActivity for a result with request code 1, and
        // receiveResult below reuses this intent.
        assertEquals(1, started.requestCode)
        val screen = start(RegisterActivity::class.java, started.intent)
        val form = screen.window.decorView

        form.tap(R.id.button_register)
        // No wait precedes this check, so the empty-field alert must appear before any request is
        // sent.
        assertEquals(screen.getString(R.string.activity_register_message_email_empty), alertText())
        confirmAlert()
        form.fillRegister("riftwalker@example.com")
        form.tap(R.id.button_register)
        waitUntil { alertText() == "This e-mail is already registered." }
        assertEquals("This e-mail is already registered.", alertText())
        confirmAlert()

        form.type(R.id.edittext_email, "gankmaster@example.com")
        form.tap(R.id.button_register)
        waitUntil { alertText() == screen.getString(R.string.activity_register_message_register_success) }
        assertEquals(screen.getString(R.string.activity_register_message_register_success), alertText())
        confirmAlert()
        assertTrue(screen.isFinishing)

        // Robolectric does not deliver results between activities by itself, so the register
        // screen's result is handed to the login screen by hand.
        shadowOf(login).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertEquals("gankmaster@example.com", login.findViewById<EditText>(R.id.edittext_email).text.toString())

        // the new account is kept, unverified until its mail is confirmed
        login.window.decorView.typeLogin("gankmaster@example.com", "Gank2016!")
        waitUntil { alertText() == login.getString(R.string.activity_login_message_email_verified_required) }
        assertEquals(login.getString(R.string.activity_login_message_email_verified_required), alertText())
        confirmAlert()
        waitUntil { alertText() == "We sent the verification e-mail to gankmaster@example.com again." }
        assertEquals("We sent the verification e-mail to gankmaster@example.com again.", alertText())
        confirmAlert()

        login.window.decorView.tap(R.id.button_register)
        // The e-mail check is asserted before the nickname check, so the e-mail must be changed
        // before the nickname conflict can show.
        val again = start(RegisterActivity::class.java, shadowOf(login).nextStartedActivityForResult.intent).window.decorView
        again.fillRegister("gankmaster@example.com")
        again.tap(R.id.button_register)
        waitUntil { alertText() == "This e-mail is already registered." }
        assertEquals("This e-mail is already registered.", alertText())
        confirmAlert()
        again.type(R.id.edittext_email, "gankmaster2@example.com")
        again.tap(R.id.button_register)
        waitUntil { alertText() == "This nickname is already in use." }
        assertEquals("This nickname is already in use.", alertText())
    }

    /**
     * After the reset-mail alert is confirmed, the password screen must be finishing.
     */
    @Test
    fun findPasswordSendsTheMailAndCloses() {
        val login = start(LoginActivity::class.java)
        login.window.decorView.tap(R.id.button_find_password)
        val screen = start(FindPasswordActivity::class.java, shadowOf(login).nextStartedActivity)

        screen.window.decorView.type(R.id.edittext_email, "duoqueen@example.com")
        screen.window.decorView.tap(R.id.button_find_password)
        waitUntil { alertText() == screen.getString(R.string.activity_find_password_message_verify_email_sent) }
        assertEquals(screen.getString(R.string.activity_find_password_message_verify_email_sent), alertText())
        confirmAlert()
        assertTrue(screen.isFinishing)
    }

    /**
     * Requesting verification reveals the rune-page field filled with the code to set. Confirming
     * the change then finishes the screen with RESULT_OK.
     */
    @Test
    fun summonerVerificationAsksForTheRunePageThenConfirms() {
        val screen = start(SummonerAuthenticationActivity::class.java)
        val form = screen.window.decorView
        form.type(R.id.edittext_summoner_name, "Doublelift")
        form.findViewById<View>(R.id.button_authentication).performClick()
        val runePage = form.findViewById<EditText>(R.id.edittext_rune_page_name)
        waitUntil { runePage.visibility == View.VISIBLE }
        assertEquals("VERIFY1002", runePage.text.toString())

        form.findViewById<View>(R.id.button_changed).performClick()
        waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    /**
     * Two quick clicks must not leave an extra view in the wrapper. The child count taken before
     * the clicks must match the count after all work has run.
     */
    @Test
    fun summonerVerificationTappedTwiceLeavesNoLoadingOverlay() {
        val screen = start(SummonerAuthenticationActivity::class.java)
        val form = screen.window.decorView
        val wrapper = form.findViewById<ViewGroup>(R.id.view_summoner_authentication_wrapper)
        val children = wrapper.childCount
        form.type(R.id.edittext_summoner_name, "Doublelift")
        repeat(2) { form.findViewById<View>(R.id.button_authentication).performClick() }
        waitUntil { form.findViewById<View>(R.id.edittext_rune_page_name).visibility == View.VISIBLE }
        // The sleep gives work off the main thread real time to finish, and idle then runs
        // everything posted to the main looper.
        Thread.sleep(1000)
        shadowOf(screen.mainLooper).idle()
        assertEquals(children, wrapper.childCount)
    }

    /**
     * The session preference and startMain bring the start sequence up with a logged-in member,
     * whose nickname pre-fills the form. A taken nickname is refused. An accepted one updates the
     * logged account, sets SettingFragment.sIsNicknameUpdated and returns RESULT_OK.
     */
    @Test
    fun changeNicknameKeepsTheNewName() {
        pref("loggedMember.sessionId", "session-hide-on-bush")
        startMain()
        // as the settings' nickname row opens it
        val screen = start(ChangeNicknameActivity::class.java, Intent(app, ChangeNicknameActivity::class.java).putExtra("isPopupAnimated", true))
        val form = screen.window.decorView
        assertEquals("Faker Fan", form.findViewById<EditText>(R.id.edittext_nickname).text.toString())

        form.type(R.id.edittext_nickname, "Rift Walker")
        form.tap(R.id.button_change_nickname)
        waitUntil { alertText() == "This nickname is already in use." }
        assertEquals("This nickname is already in use.", alertText())
        confirmAlert()

        form.type(R.id.edittext_nickname, "Hide On Bush")
        form.tap(R.id.button_change_nickname)
        waitUntil { screen.isFinishing }
        assertEquals("Hide On Bush", appConfig.loggedAccount.name)
        assertTrue(SettingFragment.sIsNicknameUpdated)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // the settings' refresh brings the account from myinfo.json again
        val shown = appConfig.loggedAccount
        // The refresh listener is private, so it is read by reflection and called directly instead
        // of through a swipe gesture.
        val refresh = start(SettingActivity::class.java).findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The identity check (!==) shows that a new account object was loaded, and the next
        // assertion shows it kept the new name.
        waitUntil { appConfig.loggedAccount !== shown }
        assertNotSame(shown, appConfig.loggedAccount)
        assertEquals("Hide On Bush", appConfig.loggedAccount.name)
    }
}
