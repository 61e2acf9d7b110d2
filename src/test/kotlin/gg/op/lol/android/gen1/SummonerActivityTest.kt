/*
 * Exercises the summoner profile screen: its header, its pager pages, paging of the recent games
 * list, expanding one game, and the live-game snackbar. open holds every AsyncTask queued while
 * the screen starts, restores the pool and then runs the held tasks, so the profile answer arrives
 * after the pager has built its pages. page moves the pager to a position and returns that
 * position's fragment view.
 */
package gg.op.lol.android.gen1

import android.content.Intent
import android.os.AsyncTask
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import gg.op.lol.android.R
import gg.op.lol.android.activity.InGameActivity
import gg.op.lol.android.activity.SummonerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class SummonerActivityTest : Gen1StartedScreenTest() {

    private fun open(name: String): SummonerActivity {
        // the answer comes after the screen's first frame, as on a device: the pager has made its pages by then
        val held = mutableListOf<Runnable>()
        ShadowPausedAsyncTask.overrideExecutor { held.add(it) }
        // as the duo rows and the players of a game open it
        val screen = start(SummonerActivity::class.java, Intent(app, SummonerActivity::class.java).putExtra("summonerName", name))
        // The executor is reset before the held tasks are released, so anything they queue runs on
        // the pool.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        held.forEach { AsyncTask.THREAD_POOL_EXECUTOR.execute(it) }
        // The header name stays empty until the profile answer is bound.
        waitUntil { screen.findViewById<TextView>(R.id.textview_summoner_name).text.isNotEmpty() }
        return screen
    }

    private fun page(screen: SummonerActivity, position: Int): View {
        val pager = screen.findViewById<ViewPager>(R.id.viewpager)
        // Moving the pager first lets it lay out that page before its view is read.
        pager.currentItem = position
        waitUntil { true }
        return (pager.adapter as FragmentPagerAdapter).getItem(position).view!!
    }

    @Test
    fun profileShowsTheHeaderPagesRecentGamesAndExpandsAGame() {
        val screen = open("Hide on bush")
        assertEquals("Level 30", screen.findViewById<TextView>(R.id.textview_summoner_level).text.toString())
        assertEquals("Challenger 1204LP", screen.findViewById<TextView>(R.id.textview_tier).text.toString())
        // The record gives wins, losses and the win rate: 120 wins out of 200 games is 60%.
        assertEquals("120승 80패 (60%)", screen.findViewById<TextView>(R.id.textview_stats).text.toString())
        assertEquals(listOf("S5 Challenger", "S4 Challenger"), texts(screen.findViewById(R.id.view_tier_wrapper), R.id.textview_previous_tier))

        val games = page(screen, 0).findViewById<RecyclerView>(R.id.recycler_view)
        // The list starts with a single summary row over the recent games, ahead of the games
        // themselves.
        assertEquals(listOf("최근 5게임 평균"), texts(games, R.id.textview_title))
        assertEquals(listOf("28분 25초", "승리"), listOf(texts(games, R.id.textview_game_length).first(), texts(games, R.id.textview_status).first()))
        // the last of the first page's games scrolled into view asks for the next page
        waitUntil {
            // The scroll is repeated inside the wait because the item count grows when the next
            // page arrives.
            games.scrollToPosition(games.adapter!!.itemCount - 1)
            texts(games, R.id.textview_game_length).contains("37분 17초")
        }
        assertTrue(texts(games, R.id.textview_game_length).contains("37분 17초"))

        games.scrollToPosition(0)
        waitUntil { texts(games, R.id.textview_game_length).firstOrNull() == "28분 25초" }
        // Tapping the first game's row expands that game in place.
        games.findViewById<View>(R.id.view_recent_stats_row).performClick()
        // the game's players below its header, the summoner's own team first
        waitUntil {
            (games.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(2, 0)
            // The scroll to position 2 is repeated on each check until at least two player names
            // are bound.
            texts(games, R.id.textview_summoner_name).size >= 2
        }
        assertEquals(listOf("Hide on bush", "Bengi"), texts(games, R.id.textview_summoner_name).take(2))
    }

    @Test
    fun duoTabListsPartnersAndTheLiveGameSnackbarOpensIt() {
        val screen = open("Hide on bush")
        // The list on page 1 has 20 items.
        assertEquals(20, page(screen, 1).findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        val duo = page(screen, 4).findViewById<View>(R.id.view_players_wrapper)
        // Four duo partners are listed, each with a win rate shown as a whole percent.
        assertEquals(listOf("Wolf", "Bang", "Bengi", "Duke"), texts(duo, R.id.textview_summoner_name))
        assertEquals(listOf("50%", "66%", "66%", "100%"), texts(duo, R.id.textview_winrate))

        // The snackbar shows because the profile's summoner is in a game right now.
        assertEquals("현재 게임중입니다.", screen.findViewById<TextView>(R.id.snackbar_text).text.toString())
        screen.findViewById<View>(R.id.snackbar_action).performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(InGameActivity::class.java.name, next.component?.className)
        // The live-game screen gets the same summoner name the profile was opened with.
        assertEquals("Hide on bush", next.getStringExtra("summonerName"))
    }
}
