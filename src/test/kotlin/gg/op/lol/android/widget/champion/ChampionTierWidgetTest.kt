/*
 * Checks the two champion tier widgets by placing them through the shared widget host and reading
 * the views they render. The small widget fills a grid with one collection row per position, while
 * the large one shows one position, picked in its configure activity, and lists that position's
 * champions. Each test ends by tapping a row and reading the intent it starts, whose extras hold
 * the champion key in lower case and the position in upper case.
 */
package gg.op.lol.android.widget.champion

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.ListView
import android.widget.RadioGroup
import gg.op.lol.android.R
import gg.op.lol.android.widget.LolWidgetTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChampionTierWidgetTest : LolWidgetTest() {

    @Test
    fun smallTierWidgetShowsTheTopChampionOfEachPosition() {
        // The grid has no rows yet; they exist only after loadRows binds the widget's
        // RemoteViewsService and applies the factory's rows.
        val grid = widget(place(ChampionTierWidget::class.java)).findViewById<GridView>(R.id.grid_champions)

        val rows = loadRows(grid)
        assertEquals(listOf("Top", "Jungle", "Mid", "Bot", "Support"), rows.map { it.text(R.id.tv_position) })
        assertEquals(listOf("Garen", "Lee Sin", "Ahri", "Kai'Sa", "Lux"), rows.map { it.text(R.id.tv_name) })

        // Position 2 is the third row, Mid, so the intent must carry that row's champion and
        // position rather than the first row's.
        val started = tapRow(grid, 2)
        assertEquals("WIDGET_GO_CHAMPION_ACTION", started.action)
        assertEquals("ahri", started.getStringExtra("KEY_CHAMPION_KEY"))
        assertEquals("MID", started.getStringExtra("KEY_CHAMPION_POSITION"))
    }

    @Test
    fun largeTierWidgetShowsThePositionPickedInItsConfigureScreen() {
        val id = place(ChampionTierLargeWidget::class.java)
        // Before the configure screen runs, the widget already shows Top, so the later Support
        // check proves the choice was applied.
        assertEquals(" Top", widget(id).text(R.id.tv_position))

        // the launcher opens the configure activity that the provider's info names, for the widget id
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(ComponentName(app, providerInfo(ChampionTierLargeWidget::class.java).getAttributeValue(ANDROID, "configure")))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val screen = Robolectric.buildActivity(ChampionTierConfigActivity::class.java, configure).setup().get()
        // Child 4 is the fifth radio button; Support is also fifth in the order the small grid
        // lists positions.
        screen.findViewById<RadioGroup>(R.id.radio_position).getChildAt(4).performClick()
        screen.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(id, shadowOf(screen).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        // Idling the main looper runs the work queued by the confirm, so the widget update reaches
        // the host before the view is read again.
        shadowOf(Looper.getMainLooper()).idle()

        val widget = widget(id)
        assertEquals(" Support", widget.text(R.id.tv_position))
        val list = widget.findViewById<ListView>(R.id.list_champions)
        val rows = loadRows(list)
        // the tier 1 champions of the position, by rank
        assertEquals(listOf("Lux", "Thresh"), rows.map { it.text(R.id.tv_name) })
        assertEquals(listOf("1", "2"), rows.map { it.text(R.id.tv_ranking) })
        assertEquals("51.7%", rows[0].text(R.id.tv_win_rate))

        val started = tapRow(list, 1)
        assertEquals("WIDGET_GO_CHAMPION_ACTION", started.action)
        assertEquals("thresh", started.getStringExtra("KEY_CHAMPION_KEY"))
        assertEquals("SUPPORT", started.getStringExtra("KEY_CHAMPION_POSITION"))
    }
}
