/*
 * Drives the live-game screen under Robolectric for a summoner who is in a game and for one who is
 * not, opening it with the summonerName extra through open. The first test waits for the
 * participant rows to be bound before reading any text, then checks that the game clock ticks. The
 * second test waits for the error dialog, confirms it and checks that the screen finishes.
 */
package gg.op.lol.android.gen1

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import gg.op.lol.android.R
import gg.op.lol.android.activity.InGameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InGameActivityTest : Gen1StartedScreenTest() {

    // as the summoner screen's in-game snackbar opens it
    private fun open(name: String) = start(InGameActivity::class.java, Intent(app, InGameActivity::class.java).putExtra("summonerName", name))

    @Test
    fun liveGameShowsBansParticipantsAndATickingStartTime() {
        val screen = open("Hide on bush")
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The rows are bound only after the game request answers, so every read below waits for
        // the first summoner name.
        waitUntil { texts(list, R.id.textview_summoner_name).isNotEmpty() }

        assertEquals("Ranked Solo", texts(list, R.id.textview_game_type).single())
        assertEquals("(Summoner's Rift)", texts(list, R.id.textview_map_name).single())
        assertEquals(listOf("MMR: 2,506", "MMR: 2,493"), texts(list, R.id.textview_mmr))
        // The second child of the list holds the two teams; the first team's ban wrapper has 4
        // champions and the second has 3.
        assertEquals(listOf(4, 3), (0..1).map { (list.getChildAt(1) as LinearLayout).getChildAt(it).findViewById<LinearLayout>(R.id.view_ban_champion_wrapper).childCount })
        assertEquals(listOf("Hide on bush", "Doublelift", "Bengi", "Meteos"), texts(list, R.id.textview_summoner_name).take(4))
        assertEquals(listOf("Mid AP", "ADC"), texts(list, R.id.textview_runepage_name).take(2))
        // Rows 0, 1 and 3 are checked; row 3's summoner has no ranked stats for their champion, so
        // that row shows the fallback text.
        assertEquals(listOf("1게임 (승률: 0%) 2.17 KDA", "1게임 (승률: 0%) 2.00 KDA", "이 챔피언의 랭크 정보 없음"),
                texts(list, R.id.textview_ranked_champion_stats).take(2) + texts(list, R.id.textview_ranked_champion_stats)[3])

        // the start time ticks every second from the game's start (12:34 before the answer)
        val time = list.findViewById<TextView>(R.id.textview_time)
        shadowOf(screen.mainLooper).idleFor(Duration.ofSeconds(1))
        val shown = time.text.toString()
        // With 12:34 at the answer, a match from 12:30 to 12:59 allows for the seconds spent
        // before this check.
        assertTrue(shown, shown.matches(Regex("12:[3-5]\\d")))
        // The real sleep moves the wall clock past the next second, and the idle that follows runs
        // the pending tick, so the shown text has to change.
        Thread.sleep(1100)
        shadowOf(screen.mainLooper).idleFor(Duration.ofSeconds(1))
        assertNotEquals(shown, time.text.toString())
    }

    @Test
    fun summonerNotInAGameGetsAnErrorDialogThatClosesTheScreen() {
        val screen = open("Wolf")
        waitUntil { alertText() != null }
        assertEquals("Wolf is not in a game right now.", alertText())

        confirmAlert()
        // Confirming the dialog finishes the screen instead of leaving it open and empty.
        assertTrue(screen.isFinishing)
    }
}
