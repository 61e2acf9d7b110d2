/*
 * Follows a push message from the broadcast, through the intent service, to the alert screen and
 * the notification it posts. The broadcast is delivered by idling the main looper. The service it
 * starts is then run in place with handleIntent, and the alert activity that the service starts is
 * opened by hand.
 */
package gg.op.lol.android.gen1

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import gg.op.lol.android.activity.NotificationAlertActivity
import gg.op.lol.android.activity.SplashActivity
import gg.op.lol.android.gcm.GCMIntentService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationAlertActivityTest : Gen1ScreenTest() {

    @Test
    fun aGcmMessageShowsANotificationAndItsDialog() {
        // Push must be enabled in the stored config for the message to be handled.
        pref("config.isPushEnabled", "true")
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.packageName)
                .putExtra("type", "1").putExtra("title", "LCK").putExtra("message", "T1 vs GEN starts in 10 minutes."))
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one started service must be the GCM intent service, or single throws.
        val serviceIntent = shadowOf(app).allStartedServices.single { it.component?.className == GCMIntentService::class.java.name }
        // handleIntent runs the service's work on the test thread, so the activity it starts can
        // be read right after.
        Robolectric.buildIntentService(GCMIntentService::class.java, serviceIntent).create().handleIntent()
        val alertIntent = shadowOf(app).nextStartedActivity
        assertEquals(NotificationAlertActivity::class.java.name, alertIntent.component?.className)

        start(NotificationAlertActivity::class.java, alertIntent)
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("LCK", shadowOf(notification).contentTitle)
        assertEquals("T1 vs GEN starts in 10 minutes.", shadowOf(notification).contentText)
        // Tapping the notification reopens the app through the splash screen.
        assertEquals(SplashActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
        assertEquals("T1 vs GEN starts in 10 minutes.", alertText())
    }
}
