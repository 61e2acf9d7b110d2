/*
 * Tests the screen that compares two weapons. Each case first caches the weapon statistics. It
 * then puts both weapon keys into ExtendedDataHolder, which the screen reads in place of intent
 * extras, and starts it with a bare intent. The cases check the names and the head-to-head share
 * per distance, the round trip through the weapon picker's result, and that a recreated activity
 * still shows both weapons.
 */
package gg.op.pubg.android.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.adapter.ExtendedDataHolder
import gg.op.lol.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeaponCompareActivityTest : PubgScreenTest() {

    /** As a rival row of the weapon's combat tab opens it (WeaponCompareActivity.openActivity). */
    private fun openCompare(target: String = "WeapUMP_C"): WeaponCompareActivity {
        // The comparison is built from the cached statistics, so they must be in the preferences
        // before the screen starts.
        loadWeaponStatistics()
        // The keys go into the shared holder, and the intent below carries no extras at all.
        ExtendedDataHolder.getInstance().putExtra("weaponKey", "WeapHK416_C")
        ExtendedDataHolder.getInstance().putExtra("targetWeaponKey", target)
        return start(WeaponCompareActivity::class.java, Intent(app, WeaponCompareActivity::class.java))
    }

    @Test
    fun comparesTheTwoWeaponsByDistance() {
        val screen = openCompare()

        // Weapon 1 is the one under "weaponKey" and weapon 2 the one under "targetWeaponKey".
        assertEquals("M416", screen.text(R.id.txtWeapon1))
        assertEquals("UMP45", screen.text(R.id.txtWeapon2))
        assertEquals("SMG", screen.text(R.id.txtWeaponClassName2))
        val distances = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("0 ~ 50m", "50 ~ 100m", "100 ~ 200m", "200m+"),
            (0 until distances.rows).map { distances.row(it).text(R.id.txtDistance) })
        // head to head at 0 ~ 50m: the two weapons' average kills there are 0.295 and 0.538
        assertEquals("35.4%", distances.row(0).text(R.id.txtKillPercent1))
        assertEquals("64.6%", distances.row(0).text(R.id.txtKillPercent2))
    }

    @Test
    fun headToHeadRangesOfTheDataAreShownAsTheyAre() {
        // Kar98k is the target here, so the same M416 gets a different share at each distance.
        val distances = openCompare("WeapKar98k_C").findViewById<RecyclerView>(R.id.recyclerView)

        // Four different values, nearest range first, show that each row reads its own range.
        assertEquals(listOf("61.2%", "57.4%", "48.8%", "35.1%"), (0 until distances.rows).map { distances.row(it).text(R.id.txtKillPercent1) })
    }

    @Test
    fun pickerReturnsThePickedWeaponToTheComparison() {
        val compare = openCompare()
        compare.findViewById<View>(R.id.layoutWeaponChange).performClick()
        val request = shadowOf(compare).nextStartedActivityForResult
        // The change control starts the picker for a result, and this request code identifies it.
        assertEquals(WeaponSelectActivity.REQUEST_CODE, request.requestCode)
        // Robolectric records the request without launching it, so the test starts the picker with
        // the captured intent.
        val picker = start(WeaponSelectActivity::class.java, request.intent)

        // the other weapons with ammunition, by class
        val groups = picker.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Assault Rifle", "SMG", "Sniper Rifle"),
            (0 until groups.rows).map { groups.row(it).text(R.id.txtWeaponClassName) })
        // Group 0 is Assault Rifle, and its nested list holds the weapons of that class.
        val rifles = groups.row(0).findViewById<RecyclerView>(R.id.recyclerView)
        val akm = rifles.row(0)
        assertEquals("AKM", akm.text(R.id.txtWeaponName))
        // A tap only selects AKM. The confirm click below sets the result and finishes the picker.
        akm.performClick()
        picker.findViewById<View>(R.id.layoutConfirm).performClick()

        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The result carries the key, not the shown name.
        assertEquals("WeapAK47_C", shadowOf(picker).resultIntent.getStringExtra("weaponKey"))
        // Robolectric does not pass results between activities, so receiveResult gives the
        // picker's result intent to the comparison's onActivityResult under the original request.
        shadowOf(compare).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("AKM", compare.text(R.id.txtWeapon2))
    }

    @Test
    fun recreatedComparisonKeepsBothWeapons() {
        loadWeaponStatistics()
        ExtendedDataHolder.getInstance().putExtra("weaponKey", "WeapHK416_C")
        ExtendedDataHolder.getInstance().putExtra("targetWeaponKey", "WeapUMP_C")
        // The controller is built here instead of through start, so closeScreens does not know
        // about it and the test closes it itself below.
        val controller = Robolectric.buildActivity(WeaponCompareActivity::class.java, Intent(app, WeaponCompareActivity::class.java)).setup()
        // recreate destroys and rebuilds the activity, and the new instance must still know the
        // target weapon.
        val screen = controller.recreate().get()
        assertEquals("UMP45", screen.text(R.id.txtWeapon2))
        controller.close()
    }
}
