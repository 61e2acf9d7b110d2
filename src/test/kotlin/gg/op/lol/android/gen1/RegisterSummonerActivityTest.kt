/*
 * Registers a live-game summoner from the More tab and checks that the tab shows the name and its
 * tier once the main screen resumes. The register screen is started from the intent the More tab
 * fired, so its extras match those of a real tap.
 */
package gg.op.lol.android.gen1

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import gg.op.lol.android.R
import gg.op.lol.android.activity.RegisterSummonerActivity
import gg.op.lol.android.adapter.MainActivityViewPagerAdapter
import gg.op.lol.android.component.CustomViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RegisterSummonerActivityTest : Gen1ScreenTest() {

    @Test
    fun aRegisteredNameShowsWithItsTierOnTheMoreTab() {
        val mainController = startMain()
        val main = mainController.get()
        main.findViewById<LinearLayout>(R.id.tab_wrapper).getChildAt(4).performClick()
        val more = (main.findViewById<CustomViewPager>(R.id.pager).adapter as MainActivityViewPagerAdapter).getItem(4).view!!
        assertEquals("Register", more.findViewById<TextView>(R.id.textview_register_summoner_name_button_title).text.toString())

        tapRipple(more.findViewById(R.id.button_register_summoner_name))
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(RegisterSummonerActivity::class.java.name, opened.component?.className)
        val register = start(RegisterSummonerActivity::class.java, opened)
        // Delete is hidden because no summoner is registered yet.
        assertEquals(View.GONE, register.findViewById<View>(R.id.button_delete).visibility)
        // The surrounding spaces are trimmed before the name is stored; the tab later shows the
        // name without them.
        register.findViewById<EditText>(R.id.edittext_summoner_name).setText(" Hide on bush ")
        tapRipple(register.findViewById(R.id.button_register))
        // After registering, the screen shows a done mark and stays open until 500 ms of its
        // looper have passed, and then it finishes.
        assertEquals(View.VISIBLE, register.findViewById<View>(R.id.imageview_done).visibility)
        assertFalse(register.isFinishing)
        shadowOf(register.mainLooper).idleFor(Duration.ofMillis(500))
        assertTrue(register.isFinishing)

        // The More tab reads the stored name again only on resume.
        mainController.pause().resume()
        assertEquals("Hide on bush", more.findViewById<TextView>(R.id.textview_summoner_name_for_ingame).text.toString())
        waitUntil { more.findViewById<TextView>(R.id.textview_tier_information).text.toString() == "Challenger 1,204LP" }
        // The tier line shows once the registered summoner's tier has arrived.
        assertEquals(View.VISIBLE, more.findViewById<View>(R.id.textview_tier_information).visibility)
    }
}
