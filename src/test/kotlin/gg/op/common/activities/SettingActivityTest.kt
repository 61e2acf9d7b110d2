/*
 * Opens settings through the main screen's button and checks the push topic switches and the
 * report dialog. The topic state is OcmUtils' cached topic list. Tests seed it either by caching a
 * token and topics and registering them on the server, or through the messaging service's
 * onNewToken. They then read the switches, or toggle them and wait for the cache to change. The
 * report test taps a game in ReportDialog and checks the mail intent that is started.
 */
package gg.op.common.activities

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import gg.op.base.MyFirebaseMessagingService
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.OcmUtils
import gg.op.common.ShellTestBase
import gg.op.common.dialogs.ReportDialog
import gg.op.lol.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Settings, opened from the drawer of the main screen. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : ShellTestBase() {

    /**
     * Calls openMain without a game, so the helper's default game is used.
     */
    private fun openSettings(): SettingActivity {
        val main = openMain()
        main.findViewById<View>(R.id.btnSetting).performClick()
        return open(SettingActivity::class.java, nextStarted(main)!!)
    }

    @Test
    fun pushTopicSwitchesChangeTheRegistrationOnTheServer() {
        // the registration of an earlier run: the FCM token and its LoL topic
        OcmUtils.cacheOcmToken(app, "fcm-token-1")
        OcmUtils.cacheTopics(app, listOf("LOL"))
        // Registers the token with the LOL topic on the server first, so the server agrees with
        // the cache before settings open; the call must succeed.
        assertTrue(Retrofit2Client.getInstance().createApiForOCM().postToken("", OcmUtils.getOcmTokenBody(app, listOf("LOL"))).execute().isSuccessful)

        val settings = openSettings()
        assertTrue(settings.findViewById<SwitchCompat>(R.id.switchLol).isChecked)
        assertFalse(settings.findViewById<SwitchCompat>(R.id.switchPubg).isChecked)

        settings.findViewById<SwitchCompat>(R.id.switchPubg).performClick()
        // Each toggle waits for the cache to change before the next one, so the second toggle
        // starts from the state the first one left.
        waitUntil { "PUBG" in OcmUtils.getCacheTopics(app) }
        settings.findViewById<SwitchCompat>(R.id.switchLol).performClick()
        waitUntil { "LOL" !in OcmUtils.getCacheTopics(app) }

        // Turning PUBG on and LoL off leaves exactly one cached topic.
        assertEquals(listOf("PUBG"), OcmUtils.getCacheTopics(app))
    }

    @Test
    fun switchesShowTheTopicsThatANewTokenRegistered() {
        // a first install: FCM hands the app its token
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-2")

        val settings = openSettings()
        // After a new token, the topics of all four switches are registered, so each switch shows
        // as on.
        assertTrue(listOf(R.id.switchLol, R.id.switchPubg, R.id.switchOverwatch, R.id.switchCommunity)
                .all { settings.findViewById<SwitchCompat>(it).isChecked })
    }

    @Test
    fun reportDialogOpensAHelpMail() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.layoutReport).performClick()
        // idle lets the dialog show before it is fetched as the latest dialog.
        idle()
        val dialog = ShadowDialog.getLatestDialog() as ReportDialog

        dialog.findViewById<View>(R.id.layoutLol).performClick()
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser intent does.
        val mail = nextStarted(settings)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        // Choosing a game also dismisses the dialog.
        assertFalse(dialog.isShowing)
    }
}
