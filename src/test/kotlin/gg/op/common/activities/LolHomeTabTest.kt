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

    /** The bound row at [position], scrolled into view, or null. */
    private fun row(list: RecyclerView, position: Int): View? {
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)?.itemView
    }

    @Test
    fun showsMySummonerAndTheFavoritesAndTheSearchBoxOpensSearch() {
        // kept per server; summoners a user stored on the NA server
        LolServerUtils.cacheDomain(app, "na")
        PlayerHistoryManager.addMyFavorite(app, summoner("Hide on Lake"))
        PlayerHistoryManager.addFavorite(app, summoner("Prairie Fox"))

        val main = openMain()
        val home = page(main).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // the tiers come from the server
        waitUntil { row(home, 1)?.text(R.id.txtTier).orEmpty().isNotEmpty() && row(home, 3)?.text(R.id.txtSummonerTier).orEmpty().isNotEmpty() }

        assertEquals(4, home.adapter!!.itemCount)
        assertEquals(listOf("Hide on Lake", "Bronze 2", "31 LP"), row(home, 1)!!.run { listOf(text(R.id.txtName), text(R.id.txtTier), text(R.id.txtLP)) })
        assertEquals(listOf("Prairie Fox", "Silver 3"), row(home, 3)!!.run { listOf(text(R.id.txtSummoner), text(R.id.txtSummonerTier)) })
        home.scrollToPosition(0)
        idle()

        home.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutSearch).performClick()
        assertEquals(SearchActivity::class.java.name, nextStarted(main)!!.component!!.className)
    }
}
