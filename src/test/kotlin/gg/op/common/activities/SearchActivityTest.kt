/*
 * Opens the search screen for each game and checks its list of recent searches. Each test then
 * deletes one entry, searches a name and checks the matches screen that opens. Recent searches are
 * seeded through each game's PlayerHistoryManager before the search screen opens, and they are
 * listed newest first, so the second name added is row 0. searchIn holds the shared steps. Each
 * test then checks the next started activity and what was stored or passed along.
 */
package gg.op.common.activities

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import gg.op.base.adapter.ExtendedDataHolder
import gg.op.common.ShellTestBase
import gg.op.common.enums.GameType
import gg.op.lol.android.R
import gg.op.lol.android.models.Summoner
import gg.op.overwatch.android.models.profile.Profile
import gg.op.pubg.android.models.user.Favorite
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import gg.op.lol.android.utils.PlayerHistoryManager as LolHistory
import gg.op.pubg.android.utils.PlayerHistoryManager as PubgHistory
import gg.op.overwatch.android.utils.PlayerHistoryManager as OwHistory

/** The search screen as the home header's search box opens it, for the game chosen on the main screen. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest : ShellTestBase() {

    /**
     * A Summoner with only the name set; every other constructor argument is null.
     */
    private fun summoner(name: String) = Summoner(null, name, null, null, null, null, null, null, null, null, null, null, null)

    /**
     * Reads txtName from each child in order; only rows that are laid out are counted.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).text(R.id.txtName) }

    /** Opens search from the home tab's header, deletes the first recent search and searches for [name]; returns the search screen. */
    private fun searchIn(main: MainActivity, name: String, expected: List<String>, fromHeader: Boolean = true): SearchActivity {
        // The expected list is checked before and after the first row is deleted: [Hide on bush,
        // Faker] becomes [Faker].
        val home = page(main).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // With fromHeader false, the screen opens through SearchActivity.openActivity from main
        // instead of the header's search box.
        if (fromHeader) home.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutSearch).performClick()
        else SearchActivity.openActivity(main)
        val search = open(SearchActivity::class.java, nextStarted(main)!!)
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(expected, names(list))

        list.getChildAt(0).findViewById<View>(R.id.layoutDelete).performClick()
        // The delete is given 300 ms before the list is read again.
        waitFor(300)
        assertEquals(expected.drop(1), names(list))

        search.findViewById<EditText>(R.id.editSearch).setText(name)
        search.findViewById<View>(R.id.layoutSearch).performClick()
        return search
    }

    @Test
    fun lolSearchListsRecentSearchesAndOpensTheSummoner() {
        // kept per server: the home tab has chosen one by now
        val main = openMain(GameType.LOL)
        // Faker is added first and Hide on bush second, so Hide on bush is listed first.
        LolHistory.addRecentSearch(app, summoner("Faker"))
        LolHistory.addRecentSearch(app, summoner("Hide on bush"))

        val next = nextStarted(searchIn(main, "Faker", listOf("Hide on bush", "Faker")))!!
        assertEquals(gg.op.lol.android.activities.MatchesActivity::class.java.name, next.component!!.className)
        // After Hide on bush is deleted and Faker is searched, the history holds Faker once:
        // searching a stored name adds no duplicate.
        assertEquals(listOf("Faker"), LolHistory.getRecentSearches(app).map { it.name })
    }

    @Test
    fun pubgSearchListsRecentSearchesAndOpensThePlayer() {
        // Arguments are the player id and the nickname; ChickenMaster, added last, is listed
        // first.
        PubgHistory.addRecentSearch(app, Favorite("u-steam-0002", "PanFighter"))
        PubgHistory.addRecentSearch(app, Favorite("u-steam-0001", "ChickenMaster"))

        val next = nextStarted(searchIn(openMain(GameType.PUBG), "PanFighter", listOf("ChickenMaster", "PanFighter")))!!
        assertEquals(gg.op.pubg.android.activities.MatchesActivity::class.java.name, next.component!!.className)
        // The matches screen gets the searched nickname as an intent extra.
        assertEquals("PanFighter", next.getStringExtra("userNickname"))
    }

    @Test
    fun overwatchSearchListsRecentSearchesAndOpensTheOnePlayerFound() {
        // Builds a Profile from JSON with only name and encodedId set.
        fun profile(name: String, id: String) = Gson().fromJson("{\"name\": \"$name\", \"encodedId\": \"$id\"}", Profile::class.java)
        OwHistory.addRecentSearch(app, profile("Nova#2222", "Nova-2222"))
        OwHistory.addRecentSearch(app, profile("Quiet#4444", "Quiet-4444"))

        // as the header's search box opens it (the Overwatch home tab is another area's)
        val search = searchIn(openMain(GameType.OVERWATCH), "Zenith", listOf("Quiet#4444", "Nova#2222"), fromHeader = false)
        var next: android.content.Intent? = null
        // The lookup is asynchronous, so next is assigned inside the wait until a start appears.
        waitUntil { next = nextStarted(search); next != null }
        assertEquals(gg.op.overwatch.android.activities.MatchesActivity::class.java.name, next!!.component!!.className)
        // The encodedId arrives through the ExtendedDataHolder singleton, not the intent;
        // "Zenith-1234" is the one profile found for "Zenith".
        assertEquals("Zenith-1234", ExtendedDataHolder.getInstance().getExtra("encodedId"))
    }
}
