/*
 * Drives the registration of "my player" from the home tab's empty favourite card, for PUBG and
 * for LoL, and checks what each game's PlayerHistoryManager stores. openFromHomeCard opens the
 * screen the card starts, and register types a name and taps confirm. A name that is found
 * finishes the screen and is stored as the favourite. An unknown name shows a dialog with the
 * server's text, keeps the screen open and stores nothing.
 */
package gg.op.common.activities

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import gg.op.common.ShellTestBase
import gg.op.common.enums.GameType
import gg.op.lol.android.R
import gg.op.lol.android.utils.LolServerUtils
import gg.op.pubg.android.utils.PlayerHistoryManager
import gg.op.lol.android.utils.PlayerHistoryManager as LolPlayerHistoryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Registering "my player" from the empty card of the home tab. */
@RunWith(RobolectricTestRunner::class)
class MyPlayerActivityTest : ShellTestBase() {

    private fun openFromHomeCard(game: GameType): MyPlayerActivity {
        // Constants are loaded before the main screen opens; the home list is then read at once,
        // with no wait.
        loadConsts()
        val main = openMain(game)
        val home = page(main).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Position 1 of the home list is the favourite card; position 0 is the header with the
        // search box.
        home.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.layoutFavoriteEmpty).performClick()
        return open(MyPlayerActivity::class.java, nextStarted(main)!!)
    }

    /**
     * Written as an extension so each test reads screen.register(name).
     */
    private fun MyPlayerActivity.register(name: String) {
        findViewById<EditText>(R.id.editSearch).setText(name)
        findViewById<View>(R.id.layoutConfirm).performClick()
    }

    @Test
    fun pubgPlayerFoundBecomesMyPlayer() {
        val screen = openFromHomeCard(GameType.PUBG)
        screen.register("ChickenMaster")
        // The lookup is asynchronous, so the stored favourite is read only once the screen has
        // closed.
        waitUntil { screen.isFinishing }

        assertEquals("ChickenMaster", PlayerHistoryManager.getMyFavorite(app)!!.nickname)
    }

    @Test
    fun unknownPubgNameIsToldAndNothingIsStored() {
        val screen = openFromHomeCard(GameType.PUBG)
        screen.register("nobody")
        waitUntil { dialogMessage() != null }

        assertEquals("No player named nobody was found.", dialogMessage())
        assertFalse(screen.isFinishing)
        // The failed lookup must leave no PUBG favourite behind.
        assertEquals(null, PlayerHistoryManager.getMyFavorite(app))
    }

    @Test
    fun lolSummonerFoundBecomesMySummoner() {
        // LoL lookups are made per server, so "na" is cached before the screen opens.
        LolServerUtils.cacheDomain(app, "na")
        val screen = openFromHomeCard(GameType.LOL)
        screen.register("Prairie Fox")
        waitUntil { screen.isFinishing }

        assertEquals("Prairie Fox", LolPlayerHistoryManager.getMyFavorite(app)!!.name)
    }

    @Test
    fun unknownLolNameShowsTheServerMessageAndNothingIsStored() {
        LolServerUtils.cacheDomain(app, "na")
        val screen = openFromHomeCard(GameType.LOL)
        screen.register("nobody")
        waitUntil { dialogMessage() != null }

        assertEquals("No summoner named nobody was found on this server.", dialogMessage())
        assertFalse(screen.isFinishing)
        assertEquals(null, LolPlayerHistoryManager.getMyFavorite(app))
    }
}
