/*
 * Walks the Settings screen's Language row into the language chooser and back. The chooser is
 * started from the intent that Settings fired, a row is picked and confirmed, and then Settings is
 * paused and resumed so that its row reads the new choice.
 */
package gg.op.lol.android.gen1

import android.widget.LinearLayout
import android.widget.TextView
import gg.op.lol.android.R
import gg.op.lol.android.activity.LanguageChooseActivity
import gg.op.lol.android.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tall qualifier keeps every chooser row and settings row laid out, so rows can be found by
 * their text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class LanguageChooseActivityTest : Gen1ScreenTest() {

    @Test
    fun pickingJapaneseShowsOnTheLanguageRow() {
        startMain()
        val settingsController = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val settings = settingsController.get()
        // English is the value shown before any choice is stored.
        assertEquals("English", settingRow(settings, "Language").findViewById<TextView>(R.id.textview_content).text.toString())

        tapRipple(settingRow(settings, "Language"))
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(LanguageChooseActivity::class.java.name, opened.component?.className)
        val chooser = start(LanguageChooseActivity::class.java, opened)
        val rows = chooser.findViewById<LinearLayout>(R.id.view_list_wrapper)
        // The chooser lists 20 languages, and each row is named in its own script.
        assertEquals(20, rows.childCount)
        (0 until rows.childCount).map { rows.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.textview_country_name).text.toString() == "日本語" }.performClick()
        tapRipple(chooser.findViewById(R.id.button_confirm))
        assertTrue(chooser.isFinishing)

        // Settings reads the choice again only on resume; without this step the row would keep
        // showing English.
        settingsController.pause().resume()
        waitUntil { settingRow(settings, "Language").findViewById<TextView>(R.id.textview_content).text.toString() == "日本語" }
        assertEquals("日本語", settingRow(settings, "Language").findViewById<TextView>(R.id.textview_content).text.toString())
    }
}
