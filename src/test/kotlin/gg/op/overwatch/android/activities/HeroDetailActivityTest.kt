/*
 * Tests the hero screens reached from a player's profile. Competitive heroes open a tabbed screen
 * with summary and detail fragments; a Quick Play hero, reached after switching the profile's mode
 * through its popup, opens a one-page screen. Each test picks row 1, the first hero below the
 * header, and starts the screen that profile asks for through `startNext`. The recreation tests
 * rebuild `controllers.last()`, the hero screen, and check that the hero's name and rows come
 * back.
 */
package gg.op.overwatch.android.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import gg.op.lol.android.R
import gg.op.overwatch.android.OverwatchTestBase
import gg.op.overwatch.android.fragments.OverwatchHeroDetailFragment
import gg.op.overwatch.android.fragments.OverwatchHeroSummaryFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeroDetailActivityTest : OverwatchTestBase() {

    @Test
    fun competitiveHeroHasTheSummaryTabWithCompareAndTheDetailTab() {
        // In competitive mode the three heroes are listed; row 1 is Ironclad.
        val profile = profileWithHeroes("Zenith-1234", 3)
        profile.findViewById<RecyclerView>(R.id.recyclerView).row(1).performClick()
        val screen = startNext(profile, HeroDetailCompetitiveActivity::class.java)

        assertEquals("Ironclad", screen.text(R.id.txtHeroName))
        val tabs = screen.findViewById<TabLayout>(R.id.tabs)
        // The competitive screen has exactly two tabs.
        assertEquals(listOf("Total", "Detail"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // The summary fragment exists as soon as the screen is set up, so it is read without
        // waiting.
        val summary = screen.supportFragmentManager.fragments.filterIsInstance<OverwatchHeroSummaryFragment>().single().requireView()
        assertEquals("A", summary.text(R.id.txtGrade))
        assertEquals("3,210", summary.text(R.id.txtRating))
        assertEquals("60%", summary.text(R.id.txtWinRate))

        // Moving to page 1 creates the detail fragment, which loads on its own.
        screen.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val detail = screen.supportFragmentManager.fragments.filterIsInstance<OverwatchHeroDetailFragment>().single().requireView()
        // Waiting on the hero name makes sure the detail fragment has bound its data.
        waitUntil { detail.text(R.id.txtHero) == "Ironclad" }
        val points = detail.findViewById<RecyclerView>(R.id.pointStatsRecyclerView).row(0)
        // Same Eliminations value as in the compare test, but with the average shown on this
        // screen.
        assertEquals(listOf("Eliminations", "10.33", "11.22"), listOf(points.text(R.id.txtKey), points.text(R.id.txtValue), points.text(R.id.txtAverage)))
        val skill = detail.findViewById<RecyclerView>(R.id.heroSkillRecyclerView).row(0)
        assertEquals("Damage blocked", skill.text(R.id.txtSkill))
        // The value is formatted with thousands separators and followed by its top percentage.
        assertEquals("520,000 (Top 67%)", skill.text(R.id.txtValue))

        summary.findViewById<View>(R.id.layoutPlayerCompare).performClick()
        // `startNext` fails unless the compare button asked for the compare screen.
        startNext(screen, CompareActivity::class.java)
    }

    @Test
    fun quickPlayHeroShowsItsDetailOnOneScreen() {
        // Picking "Quick Play" from the mode popup reloads the list; Blitz is then the first hero.
        val profile = profileWithHeroes("Zenith-1234", 3, mode = "Quick Play")
        profile.findViewById<RecyclerView>(R.id.recyclerView).row(1).performClick()
        val screen = startNext(profile, HeroDetailQuickActivity::class.java)
        val skills = screen.findViewById<RecyclerView>(R.id.heroSkillRecyclerView)
        // The skill list loads after the screen opens, so one row is waited for.
        waitUntil { skills.rows == 1 }

        assertEquals("Blitz", screen.text(R.id.txtHeroName))
        // The mode label comes from the Quick Play string resource.
        assertEquals(screen.getString(R.string.overwatch_type_quick), screen.text(R.id.txtMode))
        // In Quick Play the rating field holds "11 hours", and the win-rate field below holds a
        // number with no percent sign.
        assertEquals("11 hours", screen.text(R.id.txtRating))
        assertEquals("30", screen.text(R.id.txtWinRate))
        assertEquals("14.85", screen.findViewById<RecyclerView>(R.id.pointStatsRecyclerView).row(0).text(R.id.txtValue))
        assertEquals("Rocket kills", skills.row(0).text(R.id.txtSkill))
        val groups = screen.findViewById<RecyclerView>(R.id.heroSkillStatsRecyclerView)
        assertEquals(listOf("Combat", "Assists"), (0..1).map { groups.row(it).text(R.id.txtSkillName) })
    }

    @Test
    fun recreatedCompetitiveHeroStillShowsTheHero() {
        val profile = profileWithHeroes("Zenith-1234", 3)
        profile.findViewById<RecyclerView>(R.id.recyclerView).row(1).performClick()
        startNext(profile, HeroDetailCompetitiveActivity::class.java)
        // The last controller is the competitive hero screen's.
        val screen = controllers.last().recreate().get() as HeroDetailCompetitiveActivity
        assertEquals("Ironclad", screen.text(R.id.txtHeroName))
    }

    @Test
    fun recreatedQuickPlayHeroStillShowsTheHero() {
        val profile = profileWithHeroes("Zenith-1234", 3, mode = "Quick Play")
        profile.findViewById<RecyclerView>(R.id.recyclerView).row(1).performClick()
        startNext(profile, HeroDetailQuickActivity::class.java)
        // The last controller is the Quick Play screen's; its skills reload after recreation, so
        // they are waited for again.
        val screen = controllers.last().recreate().get() as HeroDetailQuickActivity
        assertEquals("Blitz", screen.text(R.id.txtHeroName))
        val skills = screen.findViewById<RecyclerView>(R.id.heroSkillRecyclerView)
        waitUntil { skills.rows == 1 }
        assertEquals("Rocket kills", skills.row(0).text(R.id.txtSkill))
    }
}
