/*
 * Robolectric checks of two summoner rules: how Utility.formatTimeString words past game times,
 * and how SummonerActivity handles a name the server does not know.
 */
package gg.op.lol.android.gen1

import android.content.Intent
import gg.op.lol.android.activity.SummonerActivity
import gg.op.lol.android.utility.Utility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class Gen1SummonerRulesTest : Gen1StartedScreenTest() {

    @Test
    fun gameDatesCountDaysWithinTheMonthAndOneYearInTheSingular() {
        // Day 1 at hour 0, minus one day, lands on the previous month's last day, which must read
        // "1 month ago".
        val lastMonth = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            add(Calendar.DAY_OF_MONTH, -1)
        }
        assertEquals("1 month ago", Utility.formatTimeString(app, lastMonth.timeInMillis))

        // 400 days back must use the singular "1 year ago" followed by a space and more text.
        val yearAgo = System.currentTimeMillis() - 400L * 24 * 3600 * 1000
        assertTrue(Utility.formatTimeString(app, yearAgo).startsWith("1 year ago "))
    }

    @Test
    fun unknownSummonerGetsTheServersMessageAndTheProfileCloses() {
        // The unknown name's alert shows the server's message, and confirming it closes the
        // profile.
        val screen = start(SummonerActivity::class.java, Intent(app, SummonerActivity::class.java).putExtra("summonerName", "Nobody"))
        waitUntil { alertText() != null }
        assertEquals("No summoner named Nobody.", alertText())

        confirmAlert()
        assertTrue(screen.isFinishing)
    }
}
