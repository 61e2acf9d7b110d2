/*
 * Tests ConstViewPresenter on its own, with a view whose finishActivity only sets finished. The
 * one test walks the PUBG constants cache: fetch and store with a save time, reuse within half an
 * hour with no request, and fetch again once it is older. The cached JSON and its save time sit in
 * preferences, which the test edits directly to age the cache.
 */
package gg.op.common.activities.presenters

import android.content.Context
import gg.op.base.utils.PrefUtils
import gg.op.common.enums.GameType
import gg.op.common.utils.GameHistoryManager
import gg.op.stubs.StandInServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConstViewPresenterTest : StandInServerTest() {

    private val app: Context get() = RuntimeEnvironment.getApplication()

    private var finished = false

    /**
     * Built once per test instance; callConsts resets finished before every call.
     */
    private val presenter = ConstViewPresenter(object : ConstViewContract.View {
        override fun finishActivity() {
            finished = true
        }
    })

    /** As ConstActivity opened without a referral asks for the constants of the chosen game. */
    private fun callConsts() {
        finished = false
        presenter.callGameConsts(app, null)
    }

    /**
     * The save time of the cached constants, in milliseconds, as read from preferences.
     */
    private fun saveTime() = PrefUtils.getPrefLong(app, "pubg_key_pref_consts_save_time")

    @Test
    fun cachedConstantsAreKeptForHalfAnHourThenFetchedAgain() {
        // Chooses PUBG, so the presenter reads and writes the pubg_ preference keys.
        GameHistoryManager.putGameType(app, GameType.PUBG.code)
        callConsts()
        waitUntil { finished }
        val fetched = PrefUtils.getPrefString(app, "pubg_key_pref_consts")
        assertTrue("the seasons of the server are cached", fetched.contains("pc-2019-04"))
        // The save time is set to a moment within the last minute.
        assertTrue(System.currentTimeMillis() - saveTime() < 60_000)

        val minute = 60 * 1000L
        // Aged to 29 minutes, inside the half hour, so finished is true straight after the call,
        // with no wait.
        PrefUtils.putPref(app, "pubg_key_pref_consts_save_time", System.currentTimeMillis() - 29 * minute)
        val keptTime = saveTime()
        callConsts()
        assertTrue("within the cache time the screen closes at once, without a request", finished)
        assertEquals(keptTime, saveTime())
        assertEquals(fetched, PrefUtils.getPrefString(app, "pubg_key_pref_consts"))

        // The cache is emptied to "{}" and aged to 31 minutes. After the new fetch it equals the
        // first fetch again, so a request really ran.
        PrefUtils.putPref(app, "pubg_key_pref_consts", "{}")
        PrefUtils.putPref(app, "pubg_key_pref_consts_save_time", System.currentTimeMillis() - 31 * minute)
        callConsts()
        // Straight after the call the fetch is still running, so the screen has not closed yet.
        assertFalse("past the cache time the constants are asked for again", finished)
        waitUntil { finished }
        assertEquals(fetched, PrefUtils.getPrefString(app, "pubg_key_pref_consts"))
        assertTrue("the save time is renewed", System.currentTimeMillis() - saveTime() < 60_000)
    }
}
