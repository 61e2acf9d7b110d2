/*
 * Places each home-screen widget and checks the view it shows in one rule-driven state, using the
 * base test's widget and place helpers and reading visibility and texts from the result. A button
 * is checked by the action of what tap returns. The last test drives the tier widget's configure
 * activity directly with widget id 7.
 */
package gg.op.lol.android.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.R
import gg.op.lol.android.widget.champion.ChampionTierConfigActivity
import gg.op.lol.android.widget.champion.ChampionTierWidget
import gg.op.lol.android.widget.community.CommunityWidget
import gg.op.lol.android.widget.favorite.FavoriteChampionsWidget
import gg.op.lol.android.widget.favorite.MyFavoriteWidget
import gg.op.lol.android.widget.search.LolSearchWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The widgets' branches: region, no data yet, offline, and leaving the configure screen. */
@RunWith(RobolectricTestRunner::class)
class LolWidgetRulesTest : LolWidgetTest() {

    @Test
    fun communityIsNotOfferedOutsideKorea() {
        // The default test locale is not Korean, so the community widget shows only the
        // unsupported alert.
        val widget = widget(place(CommunityWidget::class.java))

        // The list and the refresh button stay hidden together with the alert.
        assertEquals(app.getString(R.string.widget_not_supported), widget.text(R.id.tv_alert))
        assertFalse(widget.shown(R.id.list_community))
        assertFalse(widget.shown(R.id.ib_refresh))
    }

    @Test
    @Config(qualifiers = "ko")
    fun searchWidgetOffersTheCommunityInKorea() {
        val widget = widget(place(LolSearchWidget::class.java))

        assertEquals(app.getString(R.string.community), widget.text(R.id.tv_ranking))
        assertEquals("WIDGET_GO_COMMUNITY_ACTION", tap(widget.findViewById(R.id.btn_ranking)).action)
    }

    @Test
    fun withoutFavoriteChampionsTheWidgetAsksForThem() {
        val widget = widget(place(FavoriteChampionsWidget::class.java))

        // No favourites are stored, so the empty layout replaces the champion grid and its button
        // leads to choosing champions.
        assertTrue(widget.shown(R.id.layout_no_favorite_champion))
        assertFalse(widget.shown(R.id.grid_champions))
        assertEquals("WIDGET_GO_CHAMPION_ACTION", tap(widget.findViewById(R.id.btn_register)).action)
    }

    @Test
    fun withoutMySummonerTheWidgetAsksForIt() {
        val widget = widget(place(MyFavoriteWidget::class.java))

        assertTrue(widget.shown(R.id.layout_input_your_summoner_id))
        // With no summoner stored, the input prompt is shown instead of a loading failure.
        assertFalse(widget.shown(R.id.layout_failed_loading))
    }

    @Test
    fun offlineTierWidgetRefreshesWhenTapped() {
        val network = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // With the default network inactive the widget cannot load, so it shows the failed layout
        // at once.
        network.setDefaultNetworkActive(false)
        val id = place(ChampionTierWidget::class.java)
        assertTrue(widget(id).shown(R.id.layout_failed_loading))

        network.setDefaultNetworkActive(true)
        // The network is active again before the tap, so the refresh can load this time.
        widget(id).findViewById<View>(R.id.ib_refresh).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The widget is read again by id after the looper idles, so the check sees the view after
        // the refresh.
        assertFalse(widget(id).shown(R.id.layout_failed_loading))
    }

    @Test
    fun closingTheConfigureScreenDropsTheWidgetAndKeepsThePosition() {
        // The selection is stored before the screen opens, so the test can check that it survives
        // the close.
        PrefUtils.putPref(app, WidgetConst.KEY_SELECTED_POSITION, 2)
        val configure = Intent(app, ChampionTierConfigActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
        val screen = Robolectric.buildActivity(ChampionTierConfigActivity::class.java, configure).setup().get()

        screen.findViewById<View>(R.id.btn_close).performClick()
        assertTrue(screen.isFinishing)
        // Closing cancels the placement but still returns the widget id, here 7, in the result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertEquals(7, shadowOf(screen).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        // The stored position is still 2 after the close.
        assertEquals(2, PrefUtils.getPrefInt(app, WidgetConst.KEY_SELECTED_POSITION))
    }
}
