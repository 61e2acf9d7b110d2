/*
 * Tests the weapons tab. It lists the weapons that have ammunition with their class, K/D and
 * preference, and a tap on a row opens the weapon detail with that weapon's key.
 */
package gg.op.pubg.android.fragments

import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import gg.op.pubg.android.activities.WeaponDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PubgWeaponFragmentTest : PubgTabTestBase() {

    @Test
    fun listsWeaponsWithAmmoAndTapOpensTheWeaponDetail() {
        val activity = host(PubgWeaponFragment::class.java)
        // The weapon count can reach four before the statistics arrive, so the wait also needs row
        // 2's K/D.
        val list = activity.find<RecyclerView>(R.id.recyclerView)
        // the K/D comes with the weapon statistics, after the metas
        waitUntil { list.adapter!!.itemCount == 4 && rowOrNull(list, 2)?.text(R.id.txtKD) == "1.12" }

        // The four rows in this order; row 2 is the M416 checked below.
        assertEquals(listOf("AKM", "Kar98k", "M416", "UMP45"), (0..3).map { row(list, it).text(R.id.txtWeapon) })
        val m416 = row(list, 2)
        assertEquals("Assault Rifle", m416.text(R.id.txtWeaponClassName))
        // The preference is shown as a percentage with one decimal.
        assertEquals("18.2%", m416.text(R.id.txtPref))

        m416.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WeaponDetailActivity::class.java.name, next.component!!.className)
        // The extra carries the weapon's key, not its shown name M416, because the detail screen
        // looks the weapon up by that key.
        assertEquals("WeapHK416_C", next.getStringExtra("weaponKey"))
    }
}
