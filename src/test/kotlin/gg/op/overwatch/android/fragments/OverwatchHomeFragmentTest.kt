/*
 * Exercises the home page with its favorites list and its help entry. Favorites and the user's own
 * player are stored through PlayerHistoryManager before the fragment is hosted, so its first load
 * reads them. The test then waits for both the outer list and the nested role ranks on the
 * own-player card. Tapping a favorite opens its profile, and the help button leads to a list of
 * entries and each entry's detail, which must survive recreation.
 */
package gg.op.overwatch.android.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R
import gg.op.overwatch.android.OverwatchTestBase
import gg.op.overwatch.android.activities.HelpInfoActivity
import gg.op.overwatch.android.activities.HelpInfoDetailActivity
import gg.op.overwatch.android.activities.MatchesActivity
import gg.op.overwatch.android.http.DataParser
import gg.op.overwatch.android.models.profile.ProfileBase
import gg.op.overwatch.android.utils.PlayerHistoryManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OverwatchHomeFragmentTest : OverwatchTestBase() {

    /** The role ranks on my player's card, once it has them. */
    private fun roleCells(list: RecyclerView): RecyclerView? =
            list.rowOrNull(1)?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.rows == 3 }

    @Test
    fun showsMyPlayerWithRoleRanksAndTheFavoritesAndATapOpensTheFavorite() {
        PlayerHistoryManager.addFavorite(app, ProfileBase(name = "Nova#2222", encodedId = "Nova-2222"))
        PlayerHistoryManager.addFavorite(app, ProfileBase(name = "Quiet#4444", encodedId = "Quiet-4444"))
        // The own player is built from JSON with only an id and a name, so the ratings later seen
        // on its card are not from this JSON.
        PlayerHistoryManager.addMyFavorite(app, DataParser.getProfile("""{"encodedId":"Zenith-1234","name":"Zenith#1234"}"""))

        val activity = host(OverwatchHomeFragment::class.java)
        val list = activity.find<RecyclerView>(R.id.favoriteRecyclerView)
        // Five rows, with the card at index 1 and the two favorites at 3 and 4.
        waitUntil { list.rows == 5 && roleCells(list) != null }

        val card = list.row(1)
        assertEquals("Zenith#1234", card.text(R.id.txtName))
        assertEquals("3,410", card.text(R.id.txtTier))
        val roles = roleCells(list)!!
        // The card's roles come in Tank, Damage, Support order.
        assertEquals(listOf("Tank 3,120", "Damage 2,870", "Support 3,410"), (0..2).map { roles.row(it).run { text(R.id.txtPosition) + " " + text(R.id.txtRating) } })
        // a competitive favorite shows its rating, a quick-play one its play time
        assertEquals(listOf("Nova#2222", "3,650"), list.row(3).run { listOf(text(R.id.txtPlayer), text(R.id.txtSkillRating)) })
        assertEquals(listOf("Quiet#4444", "5 hours"), list.row(4).run { listOf(text(R.id.txtPlayer), text(R.id.txtSkillRating)) })

        list.row(3).performClick()
        val profile = startNext(activity, MatchesActivity::class.java)
        waitUntil { profile.text(R.id.txtName).isNotEmpty() }
        assertEquals("Nova#2222", profile.text(R.id.txtName))
    }

    @Test
    fun helpButtonOpensTheHelpListAndAnEntryItsDetail() {
        val activity = host(OverwatchHomeFragment::class.java)
        activity.find<View>(R.id.layoutHelpInfo).performClick()
        val help = startNext(activity, HelpInfoActivity::class.java)
        val list = help.findViewById<RecyclerView>(R.id.recyclerView)

        // Titles are compared with their string resources, so the check does not hang on one
        // locale's wording.
        assertEquals(listOf(R.string.overwatch_help_title_not_exist_player, R.string.overwatch_help_title_new_season, R.string.overwatch_help_title_different_level).map { help.getString(it) },
                (0..2).map { list.row(it).text(R.id.txtTitle) })
        // The tap target is the entry's title layout, not the row itself.
        list.row(1).findViewById<View>(R.id.layoutTitle).performClick()
        val detail = startNext(help, HelpInfoDetailActivity::class.java)
        assertEquals(help.getString(R.string.overwatch_help_title_new_season), detail.text(R.id.txtTitle))
        assertEquals(help.getString(R.string.overwatch_help_content_new_season), detail.text(R.id.txtContent))
    }

    @Test
    fun recreatedHelpDetailStillShowsTheEntry() {
        val activity = host(OverwatchHomeFragment::class.java)
        activity.find<View>(R.id.layoutHelpInfo).performClick()
        val help = startNext(activity, HelpInfoActivity::class.java)
        help.findViewById<RecyclerView>(R.id.recyclerView).row(1).findViewById<View>(R.id.layoutTitle).performClick()
        startNext(help, HelpInfoDetailActivity::class.java)
        // Recreates the detail screen, and the new instance must still show the entry's content.
        val detail = controllers.last().recreate().get() as HelpInfoDetailActivity
        assertEquals(help.getString(R.string.overwatch_help_content_new_season), detail.text(R.id.txtContent))
    }
}
