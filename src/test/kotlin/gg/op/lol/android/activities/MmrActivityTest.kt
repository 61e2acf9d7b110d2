/*
 * Checks the MMR screen that the summoner screen's presenter starts. Each test opens a summoner,
 * waits for the summoner list to fill, calls callMMR on a new MatchesViewPresenter and then reads
 * the activity built from the intent it queued. The first test compares the MMR tier with the
 * ranked tier and reads the tip. The second recreates the activity and checks that the tier and
 * percentile come back without the holder that first carried them.
 */
package gg.op.lol.android.activities

import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import gg.op.lol.android.activities.presenters.MatchesViewPresenter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MmrActivityTest : LolScreenTest() {

    /** The summoner screen's presenter opens it (MatchesViewPresenter.callMMR; no view of the screen calls it). */
    @Test
    fun showsTheMmrTierNextToTheRankedTier() {
        val summoner = openSummoner("Hide on Lake")
        // The MMR is requested only once the list has at least 12 rows, so the summoner screen has
        // finished loading first.
        waitUntil { summoner.findViewById<RecyclerView>(R.id.recyclerView).rows >= 12 }
        MatchesViewPresenter(summoner, summoner).callMMR("Hide on Lake")
        // Peeking leaves the intent queued, so it is still there for startNext on the next line.
        waitUntil { shadowOf(summoner).peekNextStartedActivity() != null }
        val screen = startNext(summoner, MmrActivity::class.java)

        assertEquals("Gold 1", screen.text(R.id.txtCurrentTier))
        assertEquals("Top 66.7%", screen.text(R.id.txtTopPercent))
        assertEquals("Gold 1", screen.text(R.id.txtTier))
        // Both tiers above are Gold 1, so the expected tip is the one for an MMR equal to the
        // ranked tier.
        assertEquals("Your MMR matches your tier.", screen.text(R.id.txtTip))
    }

    @Test
    fun aRecreatedScreenStillShowsTheMmr() {
        val summoner = openSummoner("Hide on Lake")
        waitUntil { summoner.findViewById<RecyclerView>(R.id.recyclerView).rows >= 12 }
        MatchesViewPresenter(summoner, summoner).callMMR("Hide on Lake")
        waitUntil { shadowOf(summoner).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent that the peek above left queued; building a
        // controller from it lets the test call recreate.
        val controller = Robolectric.buildActivity(MmrActivity::class.java, shadowOf(summoner).nextStartedActivity).setup()
        try {
            // as after a rotation: the holder that carried the MMR is already empty
            val screen = controller.recreate().get()
            assertEquals("Gold 1", screen.text(R.id.txtTier))
            assertEquals("Top 66.7%", screen.text(R.id.txtTopPercent))
        } finally {
            // Closed in finally, so the activity is torn down even when an assertion fails.
            controller.close()
        }
    }
}
