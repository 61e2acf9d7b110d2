/*
 * Opens the achievements screen from a summoner's scorecard, using ChampionScreenTest's
 * openScorecard and startNext. The first test checks the screen's sections, its counts and the
 * tooltip a tap shows. The second checks that the activity still lists its sections after a
 * recreate.
 */
package gg.op.lol.android.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AllAchievementActivityTest : ChampionScreenTest() {

    @Test
    fun showsEverySectionWithItsCountsAndAnAchievementsDescription() {
        val scorecard = openScorecard("Hide on Lake")
        scorecard.findViewById<View>(R.id.layoutMoreAchievement).performClick()
        val screen = startNext(scorecard, AllAchievementActivity::class.java)

        assertEquals("Hide on Lake's", screen.text(R.id.txtName))
        val sections = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Each section is a row holding its own nested list of achievements.
        assertEquals(listOf("Combat", "Play"), sections.texts(R.id.txtTitle))
        val combat = sections.row(0).findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Double kill", "Triple kill", "Solo kill", "First blood"), combat.texts(R.id.txtAchievementName))
        assertEquals(listOf("4", "1", "6", "3"), combat.texts(R.id.txtCount))

        // Tapping the third achievement, Solo kill, fills the tooltip with its name and
        // description.
        combat.row(2).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layoutTooltip).visibility)
        assertEquals("Solo kill", screen.text(R.id.txtTitleTooltip))
        assertEquals("Kill a champion with no help from allies", screen.text(R.id.txtDescriptionTooltip))
    }

    @Test
    fun aRecreatedScreenStillShowsEverySection() {
        val scorecard = openScorecard("Hide on Lake")
        scorecard.findViewById<View>(R.id.layoutMoreAchievement).performClick()
        // Built through a controller instead of startNext so it can be recreated and closed.
        val controller = Robolectric.buildActivity(AllAchievementActivity::class.java, shadowOf(scorecard).nextStartedActivity).setup()
        try {
            // as after a rotation: the holder that carried the achievements is already empty
            val screen = controller.recreate().get()
            assertEquals(listOf("Combat", "Play"), screen.findViewById<RecyclerView>(R.id.recyclerView).texts(R.id.txtTitle))
        } finally {
            // Closed in finally, so the activity is destroyed even when the assertion fails.
            controller.close()
        }
    }
}
