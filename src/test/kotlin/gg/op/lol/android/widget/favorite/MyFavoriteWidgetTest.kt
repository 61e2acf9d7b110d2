/*
 * Sets a summoner as the user's own before each test, then places the large or small summoner
 * widget. It waits until the tier text is filled in and checks the name, rank, win and loss
 * figures and most-played champions shown, plus the action a tap starts. Both tests expect the
 * stored summoner's name, so the @Before step must run before place.
 */
package gg.op.lol.android.widget.favorite

import gg.op.lol.android.R
import gg.op.lol.android.http.DataParser
import gg.op.lol.android.utils.PlayerHistoryManager
import gg.op.lol.android.widget.LolWidgetTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyFavoriteWidgetTest : LolWidgetTest() {

    /** My summoner as the app keeps it once the user has picked it. */
    @Before
    fun pickMySummoner() = PlayerHistoryManager.setMyFavorite(app, DataParser.getSummoner("""{"name":"Hide on Lake"}"""))

    @Test
    fun largeWidgetShowsMyTierAndMostPlayedChampions() {
        val id = place(MyFavoriteWidget::class.java)
        // the summoner comes after its request, with its pictures
        waitUntil { widget(id).text(R.id.text_tier).isNotEmpty() }
        // Taken again after the wait because the host recreates views on each update, so an
        // earlier reference may be stale.
        val widget = widget(id)

        assertEquals("Hide on Lake", widget.text(R.id.text_name))
        assertEquals("312", widget.text(R.id.text_level))
        assertEquals("Gold 1", widget.text(R.id.text_tier))
        assertEquals("56LP", widget.text(R.id.text_lp))
        assertTrue(widget.shown(R.id.layout_most_champions))
        // the most played first: Ahri, 4 games, 2 won, (26 + 23) / 18; then Zed, (19 + 10) / 16
        assertEquals("2.72:1", widget.text(R.id.text_kda_first))
        assertEquals("50%", widget.text(R.id.text_percent_first))
        assertEquals("1.81:1", widget.text(R.id.text_kda_second))

        val started = tap(widget.findViewById(R.id.layout_widget))
        assertEquals("WIDGET_SHOW_SUMMONER_ACTION", started.action)
        assertEquals("summoner", started.getStringExtra("KEY_REFERRAL"))
    }

    @Test
    fun smallWidgetShowsMyTier() {
        val id = place(MyFavoriteSmallWidget::class.java)
        waitUntil { widget(id).text(R.id.tv_tier).isNotEmpty() }
        val widget = widget(id)

        assertEquals("Hide on Lake", widget.text(R.id.tv_name))
        assertEquals("Gold 1", widget.text(R.id.tv_tier))
        assertEquals("48W 40L 56LP", widget.text(R.id.tv_win_lose))
        assertEquals("WIDGET_SHOW_SUMMONER_ACTION", tap(widget.findViewById(R.id.layout_widget)).action)
    }
}
