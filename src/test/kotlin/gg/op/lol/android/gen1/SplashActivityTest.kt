/*
 * Runs the splash screen against three server answers. An OK status opens the main screen, a
 * blocking status keeps the splash with an alert, and a stored session logs in first. The results
 * are read from the screen started for result and from the AppConfig singleton that the splash
 * fills.
 */
package gg.op.lol.android.gen1

import gg.op.lol.android.AppConfig
import gg.op.lol.android.activity.MainActivity
import gg.op.lol.android.activity.SplashActivity
import gg.op.lol.android.model.abstracts.AbstractSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : Gen1ScreenTest() {

    @Test
    fun statusOkOpensTheMainScreenWithTheNoticeKept() {
        val splash = start(SplashActivity::class.java)
        waitUntil { shadowOf(splash).peekNextStartedActivityForResult() != null }

        val next = shadowOf(splash).nextStartedActivityForResult
        assertEquals(MainActivity::class.java.name, next.intent.component?.className)
        // The main screen is started for result with request code 1.
        assertEquals(1, next.requestCode)
        val appConfig = AbstractSingleton.getInstance(AppConfig::class.java) as AppConfig
        // The notice is kept in the config for the main screen to show later.
        assertEquals("The spring season starts this week.", appConfig.noticeAlert.message)
    }

    @Test
    fun blockingStatusShowsItsAlertAndStays() {
        // With the jp server stored, the status answer blocks start-up.
        pref("config.serverDomainHead", "jp")
        val splash = start(SplashActivity::class.java)
        waitUntil { alertText() != null }

        assertEquals("The Japan server is under maintenance until 18:00.", alertText())
        shadowOf(splash.mainLooper).idleFor(java.time.Duration.ofSeconds(2))
        // Two seconds later nothing has been started and the splash is still open.
        assertNull(shadowOf(splash).peekNextStartedActivityForResult())
        assertFalse(splash.isFinishing)
    }

    @Test
    fun storedSessionLogsInBeforeTheMainScreen() {
        pref("loggedMember.sessionId", "session-hide-on-bush")
        val splash = start(SplashActivity::class.java)
        waitUntil { shadowOf(splash).peekNextStartedActivityForResult() != null }

        val next = shadowOf(splash).nextStartedActivityForResult
        assertEquals(MainActivity::class.java.name, next.intent.component?.className)
        // The stored session logs in during the splash, so the main screen is not asked for a
        // custom login.
        assertFalse(next.intent.hasExtra("customLoginRequired"))
        val appConfig = AbstractSingleton.getInstance(AppConfig::class.java) as AppConfig
        assertEquals("Faker Fan", appConfig.loggedAccount.name)
    }
}
