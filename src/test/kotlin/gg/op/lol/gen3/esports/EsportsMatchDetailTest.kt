/*
 * Opens EsportsMatchDetailActivity by intent with a tournament and match id, then checks its
 * Compose screen: poll voting, the detail-page link, the text-select sheet, points from a rewarded
 * ad, the unknown-match toast and the team-lock login dialog. Texts and taps go through
 * composeNodes and composeTexts on a decor view, so assertions read the semantics tree rather than
 * Android views. Several tests open the same match again to confirm what the server kept or
 * refused. AdConfig.adsEnabled is shared global state: one test turns it off, and adsBackOn
 * restores it after every test.
 */
package gg.op.lol.gen3.esports

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import config.AdConfig
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.R
import gg.op.lol.esports.match.detail.EsportsMatchDetailActivity
import gg.op.lol.esports.ui.dialog.TextSelectBottomSheetDialog
import gg.op.lol.gen3.composeNodes
import gg.op.lol.gen3.composeTexts
import gg.op.service.member.activities.LoginActivity
import gg.op.stubs.StandInServerTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EsportsMatchDetailTest : StandInServerTest() {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun adsBackOn() {
        // Without this reset, later tests in the same process would run with ads turned off.
        AdConfig.adsEnabled.value = true
    }

    /** Starts the match screen as its callers do, by an intent with the tournament and the match. */
    private fun start(matchId: String): EsportsMatchDetailActivity {
        // The region preference is written before the activity is built.
        PrefUtils.putPref(app, "domain", "kr")
        val intent = Intent(app, EsportsMatchDetailActivity::class.java)
            .putExtra("ARGS_TOURNAMENT_ID", "t-2026-spring")
            .putExtra("ARGS_MATCH_ID", matchId)
        return Robolectric.buildActivity(EsportsMatchDetailActivity::class.java, intent).setup().get()
    }

    /** Starts the match screen and waits for the match. */
    private fun open(matchId: String) = start(matchId).also { activity -> waitUntil { activity.texts().any { it.startsWith("My points") } } }

    private fun Activity.texts() = window.decorView.composeTexts()

    /** Taps the composable showing [text], or the button it is the label of. */
    private fun View.tap(text: String) {
        // Takes the first node whose Text list holds exactly [text]; throws NoSuchElementException
        // if none does.
        val node = composeNodes().first { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }
        // Walks from the node itself up through its parents to the first one with OnClick, so
        // tapping a label presses its enclosing button.
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun Activity.tap(text: String) = window.decorView.tap(text)

    @Test
    fun matchShowsTheTeamsTakesAVoteAndOpensTheDetailPage() {
        val match = open("m-501")
        assertTrue(match.texts().containsAll(listOf("Spring Finals · Game 1", "Azure Drakes 1 : 0 Granite Owls", "Who wins the finals?",
            "Azure Drakes · 41 votes", "Granite Owls · 37 votes", "My points: 0")))

        match.tap("Granite Owls · 37 votes")
        // The tapped option's count goes from 37 to 38, and a toast confirms the vote.
        waitUntil { "Granite Owls · 38 votes" in match.texts() && ShadowToast.getLatestToast() != null }
        assertEquals("Your vote has been counted.", ShadowToast.getTextOfLatestToast())

        match.tap("See detail")
        // nextStartedActivity removes the intent it returns, so each call sees a fresh start.
        val browser = shadowOf(match).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("https://esports.example/matches/m-501"), browser.data)
    }

    @Test
    fun textSelectSheetHandsTheTappedTextToItsCallerAndCloses() {
        val match = open("m-501")
        var picked: String? = null
        // The title, options and callback are set through the underscore fields before show().
        val sheet = TextSelectBottomSheetDialog().apply {
            _title = "Server"
            _textList = listOf("KR", "EUW")
            _onTextSelect = { picked = it }
        }
        sheet.show(match.supportFragmentManager, "text_select")
        waitUntil { sheet.dialog?.window?.decorView?.composeTexts()?.contains("EUW") == true }

        // The sheet shows its title, its Close label, then the options in list order.
        assertEquals(listOf("Server", "Close", "KR", "EUW"), sheet.dialog!!.window!!.decorView.composeTexts())
        sheet.dialog!!.window!!.decorView.tap("EUW")
        // Idling lets the dismissal that follows the pick run.
        shadowOf(match.mainLooper).idle()
        assertEquals("EUW", picked)
        assertFalse(sheet.isAdded)
    }

    /** Rules of the poll, the reward, the detail page and the team lock. */
    @Test
    fun aPollAlreadyDoneTakesNoMoreVotes() {
        // Match m-502 is a poll already voted in, so the tap must be refused.
        val match = open("m-502")
        match.tap("Azure Drakes · 20 votes")
        shadowOf(match.mainLooper).idle()

        assertEquals("You have already voted in this poll.", ShadowToast.getTextOfLatestToast())
        // Reopening shows the count still at 20, so the refused vote was not stored.
        assertTrue("Azure Drakes · 20 votes" in open("m-502").texts())
    }

    @Test
    fun theServerRefusesASecondVoteFromAScreenOpenedBeforeTheFirst() {
        // Both screens load the match before any vote, so the second still offers the vote after
        // the first has been counted.
        val first = open("m-503")
        val second = open("m-503")
        first.tap("Azure Drakes · 12 votes")
        waitUntil { "Azure Drakes · 13 votes" in first.texts() && ShadowToast.getLatestToast() != null }
        assertEquals("Your vote has been counted.", ShadowToast.getTextOfLatestToast())

        second.tap("Granite Owls · 18 votes")
        // Two toasts in total: the first vote's confirmation, then the refusal.
        waitUntil { ShadowToast.shownToastCount() == 2 }
        assertEquals("You have already voted in this poll.", ShadowToast.getTextOfLatestToast())
        assertTrue("Granite Owls · 18 votes" in open("m-503").texts())
    }

    @Test
    fun anUnknownMatchShowsTheNetworkError() {
        // start() rather than open(), since m-999 never shows points.
        start("m-999")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theRewardedAdThatDoesNotLoadGivesNoPoints() {
        val match = open("m-504")
        match.tap("Watch an ad for 10 points")
        shadowOf(match.mainLooper).idle()

        // With the ad not loading, points stay at 20 both on screen and after reopening, and no
        // toast appears.
        assertTrue("My points: 20" in match.texts())
        assertNull(ShadowToast.getLatestToast())
        assertTrue("My points: 20" in open("m-504").texts())
    }

    @Test
    fun withAdsOffThePointsComeAtOnce() {
        // With ads off, the reward is granted without showing an ad.
        AdConfig.adsEnabled.value = false
        val match = open("m-503")
        match.tap("Watch an ad for 10 points")
        waitUntil { "My points: 10" in match.texts() }

        assertEquals("You received 10 points.", ShadowToast.getTextOfLatestToast())
        assertTrue("My points: 10" in open("m-503").texts())
    }

    @Test
    @Config(qualifiers = "ko")
    fun theDetailPageIsTheKoreanOneInKorean() {
        val match = open("m-501")
        match.tap("See detail")

        assertEquals(Uri.parse("https://esports.example/ko/matches/m-501"), shadowOf(match).nextStartedActivity.data)
    }

    @Test
    fun theTeamLockExplanationOffersTheLoginToALoggedOutUser() {
        val match = open("m-501")
        match.tap("Team lock?")
        shadowOf(match.mainLooper).idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button starts LoginActivity, read from the application's record of started
        // activities.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(match.mainLooper).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
