/*
 * Checks that starting the main screen registers for push messages and stores the returned
 * registration id in preferences under gcmRegistrationId.
 */
package gg.op.lol.android.gen1

import gg.op.lol.android.utility.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GCMManagerTest : Gen1ScreenTest() {

    @Test
    fun theStartRegistersWithGcmAndStoresTheId() {
        startMain()
        // The id is stored after startMain returns, so the test waits for it before it compares.
        waitUntil { PreferenceManager.get(app, "gcmRegistrationId") != null }
        assertEquals("standin-YOUR_GCM_SENDER_ID-gg.op.lol.android", PreferenceManager.get(app, "gcmRegistrationId"))
    }
}
