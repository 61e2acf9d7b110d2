/*
 * Tests the summoner search flow. The history screen's favourite and recent lists are read from
 * stored preferences, a search is made from the keyboard, and a favourite is removed after a
 * confirm. The stats web page's script bridge then updates those lists. The bridge is reached
 * through the JavaScript interface that the web view registered, so its methods are called as the
 * page's script would call them.
 */
package gg.op.lol.android.gen1

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.support.v7.widget.RecyclerView
import gg.op.lol.android.R
import gg.op.lol.android.activity.StatsSearchActivity
import gg.op.lol.android.activity.SummonerHistoryActivity
import gg.op.lol.android.fragment.StatsSearchFragment
import gg.op.lol.android.utility.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SummonerSearchTest : Gen1StartedScreenTest() {

    @Test
    fun historySearchesAndRemovesAFavouriteAfterItsConfirm() {
        // Favourites are stored as one string separated by '|', in display order.
        pref("favoriteSummoners", "Doublelift|Bengi")
        pref("recentSearchedSummoners", "Wolf")
        val screen = start(SummonerHistoryActivity::class.java)
        val favourites = screen.findViewById<RecyclerView>(R.id.recyclerview_favorite)
        assertEquals(listOf("Doublelift", "Bengi"), texts(favourites, R.id.textview_summoner_name))
        assertEquals(listOf("Wolf"), texts(screen.findViewById(R.id.recyclerview_recent_searched), R.id.textview_summoner_name))

        // The keyboard's search action opens the stats screen with the typed name.
        screen.findViewById<EditText>(R.id.edittext_summoner_name).apply { setText("Hide on bush") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(StatsSearchActivity::class.java.name, next.component?.className)
        assertEquals("Hide on bush", next.getStringExtra("summonerName"))

        // The second ripple of the first row is its remove control.
        favourites.getChildAt(0).tap(R.id.view_ripple2)
        assertEquals("Remove Doublelift from the favourites?", alertText())
        confirmAlert()
        waitUntil { texts(favourites, R.id.textview_summoner_name).size == 1 }
        assertEquals(listOf("Bengi"), texts(favourites, R.id.textview_summoner_name))
        // After the first entry is removed, only the second is stored, with no separator left.
        assertEquals("Bengi", PreferenceManager.get(app, "favoriteSummoners"))
    }

    @Test
    fun statsPageLoadsAndItsBridgeFillsTheLists() {
        val screen = start(StatsSearchActivity::class.java, Intent(app, StatsSearchActivity::class.java).putExtra("summonerName", "Hide on bush"))
        val webView = screen.findViewById<WebView>(R.id.webview)
        // The page url is the server property followed by the summoner path, with the spaces in
        // the name encoded as '+'.
        assertEquals(System.getProperty("gg.op.api.server") + "www.gen1.example/summoner/userName=Hide+on+bush", shadowOf(webView).lastLoadedUrl)

        // the page's script calls the bridge it finds under MyApp
        val bridge = shadowOf(webView).getJavascriptInterface("MyApp") as StatsSearchFragment
        // Loading a summoner adds it to the recent list.
        bridge.summonerLoaded("Hide on bush")
        bridge.toggleFavoriteSummonerButton("Hide on bush")
        waitUntil { texts(screen.findViewById(R.id.recyclerview_favorite), R.id.textview_summoner_name).isNotEmpty() }

        assertEquals(listOf("Hide on bush"), texts(screen.findViewById(R.id.recyclerview_recent_searched), R.id.textview_summoner_name))
        assertEquals(listOf("Hide on bush"), texts(screen.findViewById(R.id.recyclerview_favorite), R.id.textview_summoner_name))
        // The toggle answers the page by loading a script url that marks the button as a
        // favourite.
        assertEquals("javascript:refreshFavoriteButtonStatus(true);", shadowOf(webView).lastLoadedUrl)
    }
}
