/*
 * Opens the tier detail by tapping the Total row of a loaded profile's tier list. It then checks
 * the detail's rating, record, global rank, per-life stats and play time by role.
 */
package gg.op.overwatch.android.activities

import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import gg.op.overwatch.android.OverwatchTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TierDetailActivityTest : OverwatchTestBase() {

    @Test
    fun totalTierOpensTheTierDetailWithGlobalRankPerLifeStatsAndPlayTimeByRole() {
        val profile = profileWithHeroes("Zenith-1234", 3)
        profile.findViewById<RecyclerView>(R.id.rvTier).row(0).performClick()
        val screen = startNext(profile, TierDetailActivity::class.java)
        // The detail loads asynchronously, so the test waits on the rank text.
        waitUntil { screen.text(R.id.txtRank).isNotEmpty() }

        assertEquals("Zenith#1234", screen.text(R.id.txtNickname))
        assertEquals(screen.getString(R.string.overwatch_type_competitive), screen.text(R.id.txtPosition))
        assertEquals("3,410", screen.text(R.id.txtRating))
        assertEquals("Diamond", screen.text(R.id.txtTier))
        // 52 wins in 90 games is 57.8%, shown rounded as 58%.
        assertEquals("58%", screen.text(R.id.txtWinRate))
        assertEquals("52W 38L", screen.text(R.id.txtWinLose))
        // third of the four ranked players
        assertEquals("Rank : 3 (Top 75%)", screen.text(R.id.txtRank))
        assertEquals("1,556", screen.text(R.id.txtDmgPerLife))
        assertEquals("Top 50%", screen.text(R.id.txtTopHealedPerLife))
        val roles = screen.findViewById<RecyclerView>(R.id.roleRecyclerView)
        // Role rows come in Tank, Support, Damage order, which differs from the profile's tier
        // list.
        assertEquals(listOf("Tank", "Support", "Damage"), (0..2).map { roles.row(it).text(R.id.txtRoleName) })
        assertEquals("10 hours", roles.row(0).text(R.id.txtPlayTime))
    }
}
