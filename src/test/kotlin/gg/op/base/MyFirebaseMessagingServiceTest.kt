/*
 * Sends data-only push messages to a service built by Robolectric and checks where each one ends
 * up. When no screen runs, the message becomes a notification whose tap starts the splash screen,
 * and the splash and main screens then forward the action to the web viewer. When the Korean main
 * screen is visible, a community message only marks the community tab. Once the screens are
 * closed, the same message is notified instead.
 */
package gg.op.base

import android.app.NotificationManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import gg.op.common.ShellTestBase
import gg.op.common.activities.MainActivity
import gg.op.common.activities.SplashActivity
import gg.op.common.activities.WebViewerActivity
import gg.op.lol.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest : ShellTestBase() {

    /**
     * This is captured when the test object is built, so restoreLocale can undo the Korean locale
     * that a test sets.
     */
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    /**
     * Holds only data keys (action, title, message) and no notification payload, so
     * onMessageReceived alone decides what to show.
     */
    private fun talkMessage() = RemoteMessage.Builder("sender@fcm.example")
            .addData("action", "opgg://talk.op.gg/s/lol/all").addData("title", "Talk").addData("message", "A new post").build()

    @Test
    fun dataMessageNotifiesAndItsIntentLeadsToTheScreenTheActionNames() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.example")
                .addData("action", "opgg://promo.example/event/7").addData("title", "Event").addData("message", "A new event starts").build())

        // single() fails the test unless exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Event", shadowOf(notification).contentTitle)
        assertEquals("A new event starts", shadowOf(notification).contentText)
        // The last intent saved on the notification's PendingIntent is the one a tap sends.
        val tap = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals("the program is not running", SplashActivity::class.java.name, tap.component!!.className)

        // a later run: the splash hands the action to the main screen, which opens the promotion page
        gg.op.base.utils.PrefUtils.putPref(app, "opgg_init_installed", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        // This opens the first screen the splash started, which carries the action on to the main
        // screen.
        val main = open(MainActivity::class.java, waitForStarts(splash).first())
        // Gives the main screen's deferred handling time to start the page named by the action.
        waitFor(300)
        val page = nextStarted(main)!!
        assertEquals(WebViewerActivity::class.java.name, page.component!!.className)
        // The custom-scheme action comes back with the same host and path under https, passed in
        // the url extra.
        assertEquals("https://promo.example/event/7", page.getStringExtra("url"))
    }

    @Test
    @Config(qualifiers = "ko")
    fun talkMessageMarksTheCommunityTabWhileTheMainScreenShowsAndNotifiesInTheBackground() {
        // The default locale is set as well as the resource qualifier, because both the resources
        // and the locale must say Korean for the community tab to appear.
        Locale.setDefault(Locale.KOREAN)
        val main = openMain()
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        service.onMessageReceived(talkMessage())
        idle()
        // the community tab (the second) shows the new-post dot, and nothing is notified
        val community = main.findViewById<RecyclerView>(R.id.menuRecyclerView).getChildAt(1)
        assertEquals(View.VISIBLE, community.findViewById<View>(R.id.imgAlarm).visibility)
        assertTrue(notifications.allNotifications.isEmpty())

        // the user leaves the app
        closeScreens()
        // Waits in real time and on the looper clock so the app notices that no screen is showing
        // before the next message arrives.
        waitFor(1000)
        service.onMessageReceived(talkMessage())
        assertEquals("Talk", shadowOf(notifications.allNotifications.single()).contentTitle)
    }
}
