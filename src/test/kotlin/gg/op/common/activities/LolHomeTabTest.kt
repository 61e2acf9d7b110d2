package gg.op.common.activities

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gg.op.common.ShellTestBase
import gg.op.lol.android.R
import gg.op.lol.android.models.Summoner
import gg.op.lol.android.utils.LolServerUtils
import gg.op.lol.android.utils.PlayerHistoryManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The LoL home tab: my summoner's card, the favourite summoners, and the header's search box. */
@RunWith(RobolectricTestRunner::class)
class LolHomeTabTest : ShellTestBase() {

    private fun summoner(name: String) = Summoner(null, name, null, null, null, null, null, null, null, null, null, null, null)

    @Test
    fun showsMySummonerAndTheFavoritesAndTheSearchBoxOpensSearch() {
        // kept per server; summoners a user stored on the NA server
        LolServerUtils.cacheDomain(app, "na")
        PlayerHistoryManager.addMyFavorite(app, summoner("Hide on Lake"))
        PlayerHistoryManager.addFavorite(app, summoner("Prairie Fox"))

        val main = openMain()
        val home = page(main).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor(500)

        assertEquals("Hide on Lake", home.findViewHolderForAdapterPosition(1)!!.itemView.text(R.id.txtName))
        assertEquals(4, home.adapter!!.itemCount)
        home.scrollToPosition(3)
        idle()
        assertEquals("Prairie Fox", home.findViewHolderForAdapterPosition(3)!!.itemView.text(R.id.txtSummoner))
        home.scrollToPosition(0)
        idle()

        home.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutSearch).performClick()
        assertEquals(SearchActivity::class.java.name, nextStarted(main)!!.component!!.className)
    }
}
