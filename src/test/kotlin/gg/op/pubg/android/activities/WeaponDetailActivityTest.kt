/*
 * Walks the weapon detail screen for M416 after caching the weapon statistics. It checks the
 * header and the tab titles, then the Stats, Combat and Preference pages, each read through its
 * pager tag. Last, it checks that a rival row on Combat opens the comparison with both weapons in
 * place. It waits for the page at index 2 to exist, so the page reads below find their fragments.
 */
package gg.op.pubg.android.activities

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import gg.op.lol.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeaponDetailActivityTest : PubgScreenTest() {

    @Test
    fun showsStatsCombatAndPreferenceOfTheWeapon() {
        // The detail pages are built from the cached statistics, so these are loaded before the
        // screen starts.
        loadWeaponStatistics()
        // as a row of the weapons tab opens it (WeaponDetailActivity.openActivity)
        val screen = start(WeaponDetailActivity::class.java, Intent(app, WeaponDetailActivity::class.java).putExtra("weaponKey", "WeapHK416_C"))
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        // Index 2 is the Preference page, the last of the three tabs.
        waitUntil { screen.page(pager, 2) != null }

        assertEquals("M416", screen.text(R.id.txtWeaponName))
        assertEquals("Assault Rifle", screen.text(R.id.txtWeaponClassName))
        assertEquals("5.56mm", screen.text(R.id.txtAmmoName))
        val tabs = screen.findViewById<TabLayout>(R.id.tabs)
        // The tab titles must match the menu string array one for one and in its order.
        assertEquals(screen.resources.getStringArray(R.array.pubg_weapon_detail_menu).toList(),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // Stats: performance bars, then head gear and armour
        val stats = screen.page(pager, 0)!!.findViewById<RecyclerView>(R.id.recyclerView)
        // One stats row per title in the string array, in the same order.
        assertEquals(screen.resources.getStringArray(R.array.pubg_weapon_stats_title).toList(),
            (0 until stats.rows).map { stats.row(it).text(R.id.txtTitle) })
        val performance = stats.row(0).findViewById<RecyclerView>(R.id.recyclerView)
        // Six performance bars; the first is titled with the array's first entry.
        assertEquals(6, performance.rows)
        assertEquals(screen.resources.getStringArray(R.array.pubg_weapon_performance)[0], performance.row(0).text(R.id.txtStatsTitle))

        // Combat: its kill ratio against each other weapon, best first
        val combat = screen.page(pager, 1)!!
        val rivals = combat.findViewById<RecyclerView>(R.id.recyclerView)
        // Three rivals, ordered by kill ratio, so UMP45's 55.4% is the best of them.
        assertEquals(3, rivals.rows)
        val ump = rivals.row(0)
        assertEquals("UMP45", ump.text(R.id.txtWeapon))
        assertEquals("55.4%", ump.text(R.id.txtWinPercent))
        assertEquals(View.VISIBLE, combat.findViewById<View>(R.id.chart).visibility)

        // Preference: the chart and one row per attachment slot (Angled first)
        val preference = screen.page(pager, 2)!!
        assertEquals(View.VISIBLE, preference.findViewById<View>(R.id.chart).visibility)
        val slots = preference.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(6, slots.rows)
        // pubg_preference is a format string taking the slot's name, here the Angled string.
        assertEquals(screen.getString(R.string.pubg_preference, screen.getString(R.string.pubg_angled)), slots.row(0).text(R.id.txtTitle))

        // a rival row opens the comparison of the two weapons
        ump.performClick()
        // startNext fails unless the click asked for WeaponCompareActivity. It then starts that
        // activity, so the names checked next come from what the row passed.
        val compare = startNext(screen, WeaponCompareActivity::class.java)
        assertEquals("M416", compare.text(R.id.txtWeapon1))
        assertEquals("UMP45", compare.text(R.id.txtWeapon2))
    }
}
