/*
 * Changes the region in Settings to North America and follows the effect into Settings and into
 * the main screen. The live-game summoner is stored after the main screen starts. Each screen
 * reads the new region only through its own pause and resume. The main screen then hides the
 * Korea-only tabs and fetches that summoner's tier from the new region.
 */
package gg.op.lol.android.gen1

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import gg.op.lol.android.R
import gg.op.lol.android.activity.ServerChooseActivity
import gg.op.lol.android.activity.SettingActivity
import gg.op.lol.android.adapter.MainActivityViewPagerAdapter
import gg.op.lol.android.component.CustomViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ServerChooseActivityTest : Gen1ScreenTest() {

    @Test
    fun pickingNorthAmericaAsksTheNextTierRequestThere() {
        val mainController = startMain()
        pref("summonerNameForIngame", "Doublelift")
        val settingsController = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val settings = settingsController.get()

        tapRipple(settingRow(settings, "Region"))
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(ServerChooseActivity::class.java.name, opened.component?.className)
        val chooser = start(ServerChooseActivity::class.java, opened)
        val rows = chooser.findViewById<LinearLayout>(R.id.view_list_wrapper)
        (0 until rows.childCount).map { rows.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.textview_country_name).text.toString() == "North America" }.performClick()
        tapRipple(chooser.findViewById(R.id.button_confirm))
        // Confirming stores the region and closes the chooser.
        assertTrue(chooser.isFinishing)

        settingsController.pause().resume()
        waitUntil { settingRow(settings, "Region").findViewById<TextView>(R.id.textview_content).text.toString() == "North America" }
        assertEquals("North America", settingRow(settings, "Region").findViewById<TextView>(R.id.textview_content).text.toString())
        mainController.pause().resume()
        val main = mainController.get()
        val tabs = main.findViewById<LinearLayout>(R.id.tab_wrapper)
        // This is the same tab visibility as for any server outside Korea: the first and fourth
        // tabs are hidden.
        assertEquals(listOf(false, true, true, false, true), (0 until tabs.childCount).map { tabs.getChildAt(it).visibility == View.VISIBLE })
        val more = (main.findViewById<CustomViewPager>(R.id.pager).adapter as MainActivityViewPagerAdapter).getItem(4).view!!
        // The tier differs from the Korean answer for the same tab, which shows that the request
        // went to the new region.
        waitUntil { more.findViewById<TextView>(R.id.textview_tier_information).text.toString() == "Diamond 1 75LP" }
        assertEquals("Diamond 1 75LP", more.findViewById<TextView>(R.id.textview_tier_information).text.toString())
    }
}
