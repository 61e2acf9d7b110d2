/*
 * Places the two search widgets with no summoner of the user's stored, then checks which layouts
 * are visible and which action each tappable view starts. Without that summoner, the large widget
 * shows its no-summoner layout and shortcut buttons instead of summoner info.
 */
package gg.op.lol.android.widget.search

import gg.op.lol.android.R
import gg.op.lol.android.widget.LolWidgetTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LolSearchWidgetTest : LolWidgetTest() {

    @Test
    fun smallSearchWidgetOpensTheSearch() {
        val widget = widget(place(LolSearchSmallWidget::class.java))

        val started = tap(widget.findViewById(R.id.layout_widget))
        assertEquals("WIDGET_SEARCH_WIDGET_ACTION", started.action)
        assertEquals("search", started.getStringExtra("KEY_REFERRAL"))
    }

    @Test
    fun largeSearchWidgetWithoutMySummonerOffersItsShortcuts() {
        val widget = widget(place(LolSearchWidget::class.java))

        // No summoner is stored in this test, so the no-summoner layout is the visible one and the
        // summoner and failure layouts stay hidden.
        assertTrue(widget.shown(R.id.layout_no_summoner))
        assertFalse(widget.shown(R.id.layout_summoner_info))
        assertFalse(widget.shown(R.id.layout_failed_loading))
        assertEquals(app.getString(R.string.lol_tab_menu_leaderboard), widget.text(R.id.tv_ranking))
        assertEquals("WIDGET_SEARCH_WIDGET_ACTION", tap(widget.findViewById(R.id.layout_search)).action)
        assertEquals("WIDGET_SHOW_SUMMONER_ACTION", tap(widget.findViewById(R.id.layout_no_summoner)).action)
        assertEquals("WIDGET_GO_CHAMPION_ACTION", tap(widget.findViewById(R.id.btn_champion_analysis)).action)
        // Only the ranking intent's referral extra is checked; it carries the same value as the
        // small widget's search intent.
        val ranking = tap(widget.findViewById(R.id.btn_ranking))
        assertEquals("WIDGET_GO_RANKING_ACTION", ranking.action)
        assertEquals("search", ranking.getStringExtra("KEY_REFERRAL"))
    }
}
