/*
 * Tests the home tab's favorites list. Favorites are stored through PlayerHistoryManager before
 * the tab is hosted. Row 1 is the my-favorite card, and row 3 is the first favorite. The first
 * test waits for the card's nested tier list and checks that taps on the card and on the favorite
 * open MatchesActivity for each nickname. The second test shows that a favorite the server cannot
 * find is removed from storage and that row 3 then shows the empty-favorite message.
 */
package gg.op.pubg.android.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import gg.op.pubg.android.activities.MatchesActivity
import gg.op.pubg.android.models.user.Favorite
import gg.op.pubg.android.utils.PlayerHistoryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PubgHomeFragmentTest : PubgTabTestBase() {

    /**
     * Row 1's nested list gets a bound first row only once the tiers have come back. rowOrNull
     * does not scroll, so polling this has no side effects.
     */
    private fun tierCell(list: RecyclerView): View? =
            rowOrNull(list, 1)?.findViewById<RecyclerView>(R.id.recyclerView)?.let { rowOrNull(it, 0) }

    @Test
    fun showsStoredFavoriteAndMyFavoriteAndTapsOpenTheirMatches() {
        // The constants are stored first, as the program's start would leave them.
        storeConsts()
        // The favorites are stored before hosting, so the tab finds them when it is made.
        PlayerHistoryManager.addFavorite(app, Favorite("u-steam-0002", "PanFighter"))
        PlayerHistoryManager.addMyFavorite(app, Favorite("u-steam-0001", "ChickenMaster"))

        val activity = host(PubgHomeFragment::class.java)
        val list = activity.find<RecyclerView>(R.id.recyclerView)
        // the card gets the ranked tiers of the latest season from the server
        waitUntil { tierCell(list) != null }

        assertEquals("header, my favorite, section, one favorite", 4, list.adapter!!.itemCount)
        val card = row(list, 1)
        assertEquals("ChickenMaster", card.text(R.id.txtName))
        assertEquals("Competitive TPP", tierCell(list)!!.text(R.id.txtMode))
        assertEquals("1,912", tierCell(list)!!.text(R.id.txtRating))
        assertEquals("PanFighter", row(list, 3).text(R.id.txtUserName))

        row(list, 3).performClick()
        // nextStartedActivity takes the intent off Robolectric's queue, so the later read sees
        // only the card's click.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MatchesActivity::class.java.name, next.component!!.className)
        assertEquals("PanFighter", next.getStringExtra("userNickname"))

        // The card opens matches through its layoutContent view, not through the row itself.
        card.findViewById<View>(R.id.layoutContent).performClick()
        assertEquals("ChickenMaster", shadowOf(activity).nextStartedActivity.getStringExtra("userNickname"))
    }

    @Test
    fun favoriteTheServerDoesNotKnowIsDroppedAndTheEmptyRowShows() {
        storeConsts()
        // The first value is null and the nickname is one the server does not know.
        PlayerHistoryManager.addFavorite(app, Favorite(null, "nobody"))

        val activity = host(PubgHomeFragment::class.java)
        val list = activity.find<RecyclerView>(R.id.recyclerView)
        // The tab deletes the unknown favorite from storage, and the second wait is for the empty
        // row to bind.
        waitUntil { PlayerHistoryManager.getFavorites(app).isEmpty() }
        waitUntil { rowOrNull(list, 3)?.findViewById<View>(R.id.txtFavoriteMessage) != null }

        // The count is still 4, because the empty row takes the favorite's place.
        assertEquals(4, list.adapter!!.itemCount)
        assertTrue("the empty row tells how to add a favorite", row(list, 3).text(R.id.txtFavoriteMessage).isNotBlank())
    }
}
