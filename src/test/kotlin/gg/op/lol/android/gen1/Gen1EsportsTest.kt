/*
 * Drives the e-sports tab of the main screen and the screens it opens. schedule() starts the main
 * screen and returns the date strip and the match list of the single EsportsHomeFragment once the
 * week header shows. rows and row read only the child views currently laid out in a list, and
 * detail taps a match row, first switching day if asked, then starts the match detail from the
 * queued intent. The tests cover the date strip and each match's state, the standings order, a
 * finished match's tabs per set, and the buttons of live and upcoming matches.
 */
package gg.op.lol.android.gen1

import android.app.Activity
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import gg.op.lol.android.R
import gg.op.lol.android.activity.EsportsLeagueRankActivity
import gg.op.lol.android.activity.EsportsMatchDetailActivity
import gg.op.lol.android.activity.WebViewerActivity
import gg.op.lol.android.fragment.EsportsHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The e-sports tab (schedule by date), the league standings and the match detail. */
@RunWith(RobolectricTestRunner::class)
class Gen1EsportsTest : Gen1ScreenTest() {

    /**
     * The two lists that every schedule step reads, both taken from the same fragment view.
     */
    private class Schedule(val dates: RecyclerView, val matches: RecyclerView)

    private fun schedule(): Schedule {
        /**
         * single() fails if the main screen holds no EsportsHomeFragment or more than one.
         */
        val view = startMain().get().supportFragmentManager.fragments.filterIsInstance<EsportsHomeFragment>().single().view!!
        val schedule = Schedule(view.findViewById(R.id.recyclerview_date), view.findViewById(R.id.recycler_view))
        /**
         * The match list counts as loaded once it shows Week 3, the week text of its header row.
         */
        waitUntil { texts(schedule.matches).contains("Week 3") }
        return schedule
    }

    /**
     * Returns only the children that are laid out, not every adapter item, so rows off screen are
     * not included.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * first throws NoSuchElementException when no laid-out row holds the text, so callers wait for
     * the text before they call it.
     */
    private fun row(list: RecyclerView, text: String) = rows(list).first { texts(it).contains(text) }

    /** Days from today (UTC), as the date strip shows them. */
    private fun day(offset: Int): String {
        // Seconds since the epoch; subtracting now % 86400 gives the start of the UTC day, then
        // whole days are added. For now = 200000 and offset 2: 200000 - 27200 + 172800 = 345600
        // seconds.
        val now = System.currentTimeMillis() / 1000
        // 86400L makes the day product a Long, so it is computed in Long before the sum is turned
        // back into milliseconds.
        return DateFormat.format("M/d", Date((now - now % 86400 + offset * 86400L) * 1000)).toString()
    }

    /** The match detail as the schedule row of these teams opens it, on the day it is played. */
    private fun detail(schedule: Schedule, dayOffset: Int, team: String): EsportsMatchDetailActivity {
        // Today's matches are listed from the start, so a date is tapped only for another day,
        // followed by a wait for the team to appear.
        if (dayOffset != 0) {
            row(schedule.dates, day(dayOffset)).findViewById<View>(R.id.view_date_wrapper).performClick()
            waitUntil { texts(schedule.matches).contains(team) }
        }
        // Match rows open through their ripple view, so tapRipple is used instead of performClick.
        tapRipple(row(schedule.matches, team).findViewById(R.id.rippleview))
        // The intent is queued on the activity that hosts the match list.
        val detail = start(EsportsMatchDetailActivity::class.java, shadowOf(schedule.matches.context as Activity).nextStartedActivity)
        // The coordinator layout turning visible marks the detail as loaded.
        waitUntil { detail.findViewById<View>(R.id.coordinator_layout).visibility == View.VISIBLE }
        return detail
    }

    @Test
    fun scheduleShowsTheDatesAndTodaysMatchesAndOpensAMatch() {
        val schedule = schedule()
        // The strip shows every second day, starting two days back: offsets -2, 0, 2 and 4.
        assertEquals(listOf(day(-2), day(0), day(2), day(4)), rows(schedule.dates).map { texts(it).single() })
        // Row 0 is the league header: league, week and the standings link.
        assertEquals(listOf("LCK Spring", "Week 3", "Standings"), texts(rows(schedule.matches)[0]))
        // A live match shows its running score on both sides of the state text.
        assertEquals(listOf("Busan Waves", "1", "Live", "0", "Daegu Falcons"), texts(row(schedule.matches, "Busan Waves")))
        val upcoming = texts(row(schedule.matches, "Seoul Tigers"))
        // An upcoming match has a start time at index 2 where the state would be; only its
        // whole-hour shape is checked.
        assertTrue(upcoming[2].matches(Regex("\\d\\d:00")))

        row(schedule.dates, day(-2)).findViewById<View>(R.id.view_date_wrapper).performClick()
        waitUntil { texts(schedule.matches).contains("Incheon Storm") }
        // Two days back the same team's match is finished, 2 to 1.
        assertEquals(listOf("Seoul Tigers", "2", "Finished", "1", "Busan Waves"), texts(row(schedule.matches, "Seoul Tigers")))

        tapRipple(row(schedule.matches, "Seoul Tigers").findViewById(R.id.rippleview))
        val next = shadowOf(schedule.matches.context as Activity).nextStartedActivity
        assertEquals(EsportsMatchDetailActivity::class.java.name, next.component?.className)
        // The match index travels as an int extra; 0 is the default if it is missing.
        assertEquals(301, next.getIntExtra("matchIdx", 0))
    }

    @Test
    fun standingsListTheTeamsByWins() {
        val schedule = schedule()
        // The standings link sits in header row 0.
        tapRipple(rows(schedule.matches)[0].findViewById(R.id.rippleview_league_rank))
        val intent = shadowOf(schedule.matches.context as Activity).nextStartedActivity
        val standings = start(EsportsLeagueRankActivity::class.java, intent)
        val list = standings.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { texts(list).contains("Seoul Tigers") }
        // Row 0 is the league title; each row after it is a team with rank, name, wins and losses.
        assertEquals(listOf("LCK Spring"), texts(rows(list)[0]))
        // Busan Waves and Incheon Storm tie at 3W 3L and are expected at ranks 2 and 3 in that
        // order.
        assertEquals(listOf(listOf("1", "Seoul Tigers", "5W", "1L"), listOf("2", "Busan Waves", "3W", "3L"), listOf("3", "Incheon Storm", "3W", "3L"),
                listOf("4", "Daegu Falcons", "1W", "5L")), rows(list).drop(1).map { texts(it) })
    }

    @Test
    fun finishedMatchHasATabPerSetWithItsStats() {
        val detail = detail(schedule(), -2, "Seoul Tigers")
        // The title joins the two teams' short codes in the order the schedule row lists them.
        assertEquals("STG vs BSW", detail.findViewById<TextView>(R.id.textview_navigation_title).text)
        assertEquals("2 : 1", detail.findViewById<TextView>(R.id.textview_status).text)
        assertEquals("Finished", detail.findViewById<TextView>(R.id.textview_action_button_title).text)
        val tabs = detail.findViewById<TabLayout>(R.id.tab_layout)
        // One tab per set played: a 2 : 1 result means three sets.
        assertEquals(listOf("Set 1", "Set 2", "Set 3"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // getChildAt(0) is the first page the pager has laid out, whose list holds that set's
        // stats.
        val set = detail.findViewById<ViewPager>(R.id.viewpager).getChildAt(0).findViewById<RecyclerView>(R.id.recycler_view)
        // Row 0 is the set summary: the duration, then for each team its result, four counts and a
        // total shown with K.
        assertEquals(listOf("32:15", "Victory", "18", "9", "3", "1", "61.2K", "Defeat", "7", "2", "1", "0", "50.4K"), rowTexts(set, 0))
        // containsAll ignores order, so row 1 only has to hold the lane, both champions, both
        // players and the figures somewhere in its texts.
        assertTrue(rowTexts(set, 1).containsAll(listOf("TOP", "Jax", "STG Rock", "3", "1", "6", "Shen", "BSW Reef")))
    }

    @Test
    fun unfinishedMatchComparesTheTeamsAndItsButtonFollowsTheState() {
        val schedule = schedule()
        val live = detail(schedule, 0, "Busan Waves")
        // A match not yet finished has no sets, so the tab layout is hidden and the pager shows
        // the team comparison instead.
        assertEquals(View.GONE, live.findViewById<View>(R.id.tab_layout).visibility)
        assertEquals("Live", live.findViewById<TextView>(R.id.textview_action_button_title).text)
        val comparison = texts(live.findViewById<ViewPager>(R.id.viewpager))
        assertTrue(comparison.containsAll(listOf("Busan Waves", "2", "50.0%", "Tide", "Daegu Falcons", "4", "16.7%", "Talon")))
        // For a live match the button starts the web viewer with the stream address as the url
        // extra.
        live.findViewById<View>(R.id.view_action_button).performClick()
        val watch = shadowOf(live).nextStartedActivity
        assertEquals(WebViewerActivity::class.java.name, watch.component?.className)
        assertEquals("http://live.gen1.example/lck", watch.getStringExtra("url"))

        // The same schedule is reused; the upcoming match is in today's list, so no date is
        // tapped.
        val upcoming = detail(schedule, 0, "Seoul Tigers")
        // Before a match starts the status shows VS in place of a score.
        assertEquals("VS", upcoming.findViewById<TextView>(R.id.textview_status).text)
        assertEquals("Upcoming", upcoming.findViewById<TextView>(R.id.textview_action_button_title).text)
        upcoming.findViewById<View>(R.id.view_action_button).performClick()
        // The upcoming button shows an alert instead of starting a screen.
        assertEquals("A notification for this match is coming.", alertText())
    }
}
