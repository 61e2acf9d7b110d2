/*
 * Robolectric tests of the favourite-summoners tab, run against two signed-in members and a
 * signed-out user. Each test opens one FavoriteSummonerFragment in the host, waits until the
 * expected Compose text appears, then taps, types or clicks dialog buttons. Dialogs are found by
 * tag in the fragment's childFragmentManager, and their window's decor view is the root that texts
 * and tap search. The detail-screen test swaps in a FragmentFactory before tapping, so the host's
 * transaction builds an empty Fragment whose tag and arguments can be checked.
 */
package gg.op.lol.gen3.home

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.gg.home.favorite.summoner.FavoriteSummonerFragment
import gg.op.lol.android.R
import gg.op.service.member.activities.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Favourite summoners (stand-in members: 1001 riftwalker with three web favourites; 1002 duoqueen with one from the web and one from the app). */
@RunWith(RobolectricTestRunner::class)
class FavoriteSummonerTest : Gen3HomeScreenTest() {

    private val fragment = FavoriteSummonerFragment()

    /**
     * full_container holds the list's Compose content, so texts and tap search this view rather
     * than the whole activity.
     */
    private fun openList(): View {
        val host = open(fragment)
        return host.findViewById(R.id.full_container)
    }

    /**
     * Returns null once the dialog under that tag has been dismissed and removed.
     */
    private fun dialog(tag: String) = fragment.childFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun favouritesShowWithMemoAndTagsAndOpenTheSummoner() {
        signIn("riftwalker@example.com", "Summoner2020!")
        val screen = openList()
        waitUntil { "Paper Tiger#KR9" in texts(screen) }

        assertTrue(texts(screen).containsAll(listOf("Quiet Support#0001", "GOLD 1", "Plays late at night", "Rival · legend")))
        // The detail screen is the summoner area's; here only what the host is asked to open is checked.
        fragment.parentFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Only the detail class name is swapped; every other class name is built as usual, and
            // the factory must be set before the tap so the host's transaction uses it.
            override fun instantiate(classLoader: ClassLoader, className: String) =
                if (className == "app.gg.summoner.SummonerDetailFragment") Fragment() else super.instantiate(classLoader, className)
        }
        tap(screen, "Quiet Support#0001")
        waitUntil { fragment.parentFragmentManager.findFragmentByTag("SummonerDetailFragment") != null }
        // The tapped row's summoner reaches the detail screen only through the summonerId
        // argument.
        assertEquals("kr-quiet", fragment.parentFragmentManager.findFragmentByTag("SummonerDetailFragment")!!.requireArguments().getString("summonerId"))
    }

    @Test
    fun signedOutTheTabAsksToLogIn() {
        // No signIn first, so the tab shows its log-in prompt instead of a list.
        val screen = openList()
        waitUntil { "Log in" in texts(screen) }

        assertTrue("Log in to keep your favourite summoners on every device." in texts(screen))
        tap(screen, "Log in")
        // nextStartedActivity takes the intent the fragment's activity started, so the tap has to
        // have launched the login screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(fragment.requireActivity()).nextStartedActivity.component?.className)
    }

    @Test
    fun memoAndTagsSavedInTheSheetShowInTheList() {
        signIn("riftwalker@example.com", "Summoner2020!")
        val screen = openList()
        waitUntil { "Great jungle pathing" in texts(screen) }

        tap(screen, "Memo")
        waitUntil { dialog("FavoriteSummonerMemoBottomSheetDialog")?.dialog != null }
        val sheet = dialog("FavoriteSummonerMemoBottomSheetDialog")!!.requireDialog().window!!.decorView
        waitUntil { "Memo and tags" in texts(sheet) }
        type(sheet, "Tilts after one death")
        // Tapping a tag in the sheet adds it; the row's tags are joined with " · ", so the row
        // then reads "Duo · Rival".
        tap(sheet, "Rival")
        tap(sheet, "Save")

        waitUntil { "Tilts after one death" in texts(screen) }
        assertTrue("Duo · Rival" in texts(screen))
        // After Save the sheet must be removed from the child fragment manager, not just hidden.
        assertNull(dialog("FavoriteSummonerMemoBottomSheetDialog"))
    }

    @Test
    fun theDescriptionDialogExplainsFavourites() {
        signIn("riftwalker@example.com", "Summoner2020!")
        val screen = openList()
        waitUntil { "What is this?" in texts(screen) }

        tap(screen, "What is this?")
        waitUntil { dialog("FavoriteSummonerDescriptionDialogFragment")?.dialog?.isShowing == true }
        val window = dialog("FavoriteSummonerDescriptionDialogFragment")!!.requireDialog().window!!.decorView
        waitUntil { "About favourite summoners" in texts(window) }
        tap(window, "OK")
        waitUntil { dialog("FavoriteSummonerDescriptionDialogFragment") == null }
    }

    /** Favourites from the web and from the app: the member picks which to keep (the dialog under its own tag). */
    @Test
    fun keepingTheAppsFavouritesDeletesTheWebOnes() {
        signIn("duoqueen@example.com", "QueenOfDuo21")
        val screen = openList()
        // With favourites from both the web and the app, the migration dialog opens without any
        // tap.
        waitUntil { dialog("FavoriteSummonerMigrationDialogFragment")?.dialog?.isShowing == true }

        (dialog("FavoriteSummonerMigrationDialogFragment")!!.requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitUntil { "Harbor Light#EUW" !in texts(screen) }
        assertTrue("Velvet Storm#1234" in texts(screen))
        assertFalse(dialog("FavoriteSummonerMigrationDialogFragment")?.dialog?.isShowing == true)
    }
}
