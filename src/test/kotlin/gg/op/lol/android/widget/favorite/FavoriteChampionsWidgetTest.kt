/*
 * Stores two favorite champions, places the favorites widget and checks its grid. Filled cells
 * come newest first and the rest are padding cells. Tapping a filled cell or the search area
 * starts the main screen with the matching action.
 */
package gg.op.lol.android.widget.favorite

import android.widget.GridView
import gg.op.lol.android.R
import gg.op.lol.android.models.Champion
import gg.op.lol.android.utils.ChampionFavoriteManager
import gg.op.lol.android.widget.LolWidgetTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoriteChampionsWidgetTest : LolWidgetTest() {

    @Test
    fun favoriteChampionsOpenTheirPosition() {
        // as the champion screen stores them: with the position shown, the newest first
        ChampionFavoriteManager.addFavorite(app, Champion(key = "lux", name = "Lux", imageUrl = "https://static.game-stats.example/lol/champions/lux.png", positionKey = "SUPPORT"))
        // Ahri is added after Lux, so Ahri is the first cell and Lux the second.
        ChampionFavoriteManager.addFavorite(app, Champion(key = "ahri", name = "Ahri", imageUrl = "https://static.game-stats.example/lol/champions/ahri.png", positionKey = "MID"))
        val widget = widget(place(FavoriteChampionsWidget::class.java))
        assertFalse(widget.shown(R.id.layout_no_favorite_champion))
        val grid = widget.findViewById<GridView>(R.id.grid_champions)

        val cells = loadRows(grid)
        // a full row of eight cells, the empty ones named after the champion tab
        assertEquals(8, cells.size)
        // The third cell is the first empty one, showing the champion tab's label from resources
        // instead of a champion name.
        assertEquals(listOf("Ahri", "Lux", app.getString(R.string.lol_tab_menu_champion)), cells.take(3).map { it.text(R.id.tv_name) })

        // Cell 1 is Lux, so the extras must be Lux's key and the SUPPORT position it was stored
        // with.
        val started = tapRow(grid, 1)
        assertEquals("WIDGET_GO_CHAMPION_ACTION", started.action)
        assertEquals("lux", started.getStringExtra("KEY_CHAMPION_KEY"))
        assertEquals("SUPPORT", started.getStringExtra("KEY_CHAMPION_POSITION"))
        assertEquals("WIDGET_SEARCH_CHAMPION_ACTION", tap(widget.findViewById(R.id.layout_search)).action)
    }
}
