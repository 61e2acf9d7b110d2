/*
 * Tests the leaderboard tab. The ranked rows appear in rank order, a tap opens MatchesActivity for
 * that player, and the filter dialog reloads the list. rank reads a row's position, nickname and
 * rating so that one assertion compares the whole row. The filter test opens the dialog, picks a
 * chip by title in each group, confirms, and waits for the list to hold the single Kakao player.
 */
package gg.op.pubg.android.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import gg.op.pubg.android.activities.MatchesActivity
import gg.op.pubg.android.dialogs.FilterDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PubgLeaderboardFragmentTest : PubgTabTestBase() {

    /**
     * Three texts in column order: sequence, nickname, rating.
     */
    private fun View.rank() = listOf(text(R.id.txtSeq), text(R.id.txtNickname), text(R.id.txtRating))

    /** The chip titled [title] in filter group [group] of the dialog. */
    private fun chip(groups: RecyclerView, group: Int, title: String): View {
        val chips = row(groups, group).findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until chips.adapter!!.itemCount).map { row(chips, it).findViewById<TextView>(R.id.txtTitle) }.first { it.text == title }
    }

    @Test
    fun listsRankedPlayersInRankOrderAndTapOpensTheirMatches() {
        storeConsts()
        val activity = host(PubgLeaderboardFragment::class.java)
        val list = activity.find<RecyclerView>(R.id.recyclerView)
        // The count alone can reach 2 before row 1 is laid out, so the bound holder is awaited
        // too.
        waitUntil { list.adapter!!.itemCount == 2 && rowOrNull(list, 1) != null }

        assertEquals(listOf("1", "ChickenMaster", "1,912"), row(list, 0).rank())
        assertEquals(listOf("2", "PanFighter", "1,545"), row(list, 1).rank())

        row(list, 1).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MatchesActivity::class.java.name, next.component!!.className)
        assertEquals("PanFighter", next.getStringExtra("userNickname"))
    }

    @Test
    fun filterDialogWithPlatformKakaoReloadsTheKakaoLeaderboard() {
        storeConsts()
        val activity = host(PubgLeaderboardFragment::class.java)
        val list = activity.find<RecyclerView>(R.id.recyclerView)
        // The default leaderboard must finish loading before the filter opens, or its late result
        // could land after the filtered one.
        waitUntil { list.adapter!!.itemCount == 2 }

        activity.find<View>(R.id.layoutFilter).performClick()
        val dialog = ShadowDialog.getLatestDialog() as FilterDialog
        // Idled so the dialog's group list binds before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val groups = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Platform", "Mode"), (0..1).map { row(groups, it).text(R.id.txtTitle) })
        chip(groups, 0, "Kakao").performClick()
        // Idled after each pick so the selection has taken effect before the next click.
        shadowOf(Looper.getMainLooper()).idle()
        chip(groups, 1, "Competitive TPP").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<View>(R.id.layoutConfirm).performClick()

        // One row means the list was replaced by the filtered result, not appended to.
        waitUntil { list.adapter!!.itemCount == 1 && rowOrNull(list, 0) != null }
        assertEquals(listOf("1", "KakaoRunner", "2,035"), row(list, 0).rank())
    }
}
