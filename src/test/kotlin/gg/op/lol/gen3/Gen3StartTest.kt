/*
 * Starts the main activity with a region stored in preferences and follows it through splash,
 * onboarding and home. Each region key leads down its own path: a notice then onboarding, a normal
 * start, a blocked app, or a start without game data versions. The onboarding_done flag in the
 * gen3 preferences decides whether onboarding is skipped, so tests that need home directly set it
 * before starting. The closing dialog tests press back on home, then read and click composables
 * through the ComposeNodes helpers; the ad test sets shared ad state and clears it in finally.
 */
package gg.op.lol.gen3

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import app.gg.home.SplashFragment
import closingad.AdStateHolder
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.JwtUtils
import gg.op.base.utils.PrefUtils
import gg.op.lol.android.MainActivity
import gg.op.lol.android.R
import gg.op.lol.common.ad.ClosingAppDialogFragment
import gg.op.lol.onboarding.src.OnboardingFragment
import gg.op.service.member.enums.IdType
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.LoginRequest
import gg.op.stubs.StandInServerTest
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class Gen3StartTest : StandInServerTest() {

    private val app = RuntimeEnvironment.getApplication()

    /** Starts the gen-3 host for the region [domain] as its caller does, by an explicit intent. */
    private fun start(domain: String): MainActivity {
        // The region is stored before the activity is built, so it is already in place when setup
        // creates the activity.
        PrefUtils.putPref(app, "domain", domain)
        // setup() drives the activity through create, start and resume to visible, so the start
        // fragment is present when this returns.
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
    }

    private fun MainActivity.startFragment() = supportFragmentManager.findFragmentById(R.id.start_container)

    /**
     * Returns null while the message view is absent or hidden, so a wait can poll it until a
     * splash error appears.
     */
    private fun MainActivity.splashMessage() = findViewById<TextView>(R.id.message)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun splashShowsTheNoticeThenGoesOnToOnboarding() {
        val host = start("euw")
        waitUntil { host.startFragment() is OnboardingFragment }

        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Scheduled maintenance tonight from 02:00 to 04:00.", notice.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(host.getString(R.string.gen3_onboarding_title), host.findViewById<TextView>(R.id.title)!!.text.toString())
    }

    @Test
    fun onboardingAtTheFirstStartLeadsToTheHomeScreen() {
        val host = start("kr")
        waitUntil { host.startFragment() is OnboardingFragment }

        host.findViewById<View>(R.id.start_button)!!.performClick()
        // Idling runs the click's queued fragment and visibility work before home_container is
        // checked.
        shadowOf(host.mainLooper).idle()

        assertTrue(host.findViewById<View>(R.id.home_container)!!.visibility == View.VISIBLE)
        assertEquals(null, host.startFragment())
    }

    @Test
    fun laterStartsReachTheHomeScreenWithoutOnboarding() {
        // apply() updates the in-memory preferences at once, so the activity started next already
        // sees onboarding as done.
        app.getSharedPreferences("gen3", 0).edit().putBoolean("onboarding_done", true).apply()
        val host = start("kr")
        waitUntil { host.findViewById<View>(R.id.home_container)!!.visibility == View.VISIBLE }

        assertEquals(null, host.startFragment())
    }

    /** A signed-in start takes the account holder's version check, which has no game update to notify, on to home. */
    @Test
    fun aSignedInStartChecksTheVersionAndReachesTheHomeScreen() {
        app.getSharedPreferences("gen3", 0).edit().putBoolean("onboarding_done", true).apply()
        // Signs in with a synchronous call and caches the returned token, so the start that
        // follows runs as a signed-in user.
        val login = Retrofit2Client.getInstance().createApiForMember()
            .callMemberLogin(LoginRequest("riftwalker@example.com", IdType.OPGG, "riftwalker@example.com", "Summoner2020!")).execute().body().toString()
        JwtUtils.cacheJwtToken(app, DataParser.getResponse(login).result_data.token)
        val host = start("kr")
        val splash = host.startFragment() as SplashFragment
        // Waits for either outcome, home or a splash message, so a start that stops at the splash
        // also ends the wait and then fails the asserts below.
        waitUntil { host.findViewById<View>(R.id.home_container)!!.visibility == View.VISIBLE || host.splashMessage() != null }

        // The splash fragment was taken before the wait, so its view model can still be read after
        // the fragment has left the container.
        assertTrue(splash.viewModel.isReady)
        assertEquals(null, host.splashMessage())
        assertEquals(null, host.startFragment())
    }

    @Test
    fun webViewShowsThePageItIsGiven() {
        val host = start("kr")
        host.openWebView("https://help.lolapp.example/faq")
        shadowOf(host.mainLooper).idle()

        // lastLoadedUrl is the Robolectric shadow's record of the last URL given to the WebView.
        assertEquals("https://help.lolapp.example/faq", shadowOf(host.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    /** The splash gate: a blocked app stops the start with a message. */
    @Test
    fun splashStopsWhenTheAppIsBlocked() {
        val host = start("na")
        waitUntil { host.splashMessage() != null }

        assertEquals(host.getString(R.string.gen3_app_blocked), host.splashMessage())
    }

    /** The splash gate: without game data versions the start fails. */
    @Test
    fun splashStopsWithoutGameDataVersions() {
        val host = start("jp")
        waitUntil { host.splashMessage() != null }

        assertEquals(host.getString(R.string.gen3_start_failed), host.splashMessage())
        assertFalse(host.startFragment() is OnboardingFragment)
    }
    @Test
    fun backOnTheMainScreenAsksBeforeClosingTheApp() {
        app.getSharedPreferences("gen3", 0).edit().putBoolean("onboarding_done", true).apply()
        val host = start("kr")
        waitUntil { host.findViewById<View>(R.id.home_container)!!.visibility == View.VISIBLE }

        // Each back press is followed by idling so the dialog fragment is attached before its view
        // is taken; if no dialog opened, the cast fails.
        fun pressBack(): View {
            host.onBackPressedDispatcher.onBackPressed()
            shadowOf(host.mainLooper).idle()
            return (host.supportFragmentManager.findFragmentByTag("ClosingAppDialogFragment") as ClosingAppDialogFragment).requireView()
        }
        val dialog = pressBack()
        // No ad was loaded (there is no ad server): the ad slot stays empty.
        assertEquals(listOf(host.getString(R.string.close_dialog_title), "No", "Yes"), dialog.composeTexts())
        dialog.clickComposeText("No")
        shadowOf(host.mainLooper).idle()
        // After No, the dialog fragment is gone and the activity keeps running; only Yes, below,
        // finishes it.
        assertEquals(null, host.supportFragmentManager.findFragmentByTag("ClosingAppDialogFragment"))
        assertFalse(host.isFinishing)

        pressBack().clickComposeText("Yes")
        assertTrue(host.isFinishing)
    }

    @Test
    fun aLoadedAdShowsItsHeadlineInTheClosingDialog() {
        app.getSharedPreferences("gen3", 0).edit().putBoolean("onboarding_done", true).apply()
        val host = start("kr")
        waitUntil { host.findViewById<View>(R.id.home_container)!!.visibility == View.VISIBLE }
        // The ad state lives on AdStateHolder, outside the activity, so it is set once home is up
        // and before back opens the dialog.
        AdStateHolder.isLoaded = MutableStateFlow(true)
        AdStateHolder.loadedAd = object : NativeAd() {
            override val headline = "Rift Boots"
            override val body = "Run faster."
            override val callToAction = "Shop"
            override fun destroy() {}
        }
        try {
            host.onBackPressedDispatcher.onBackPressed()
            shadowOf(host.mainLooper).idle()
            val dialog = (host.supportFragmentManager.findFragmentByTag("ClosingAppDialogFragment") as ClosingAppDialogFragment).requireView()
            // Lists a view and then its descendants, depth first, so the ad's text views come in
            // layout order.
            fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
            val adView = dialog.all().filterIsInstance<NativeAdView>().single()
            assertEquals(listOf("Rift Boots", "Run faster.", "Shop"), adView.all().filterIsInstance<TextView>().map { it.text.toString() })
        } finally {
            AdStateHolder.isLoaded = null
            AdStateHolder.loadedAd = null
        }
    }

    @Test
    fun closingDialogCallsItsCallbackOnceWhenClosed() {
        app.getSharedPreferences("gen3", 0).edit().putBoolean("onboarding_done", true).apply()
        val host = start("kr")
        var calls = 0
        // The dialog is shown directly instead of by back, so the callback counted is the one
        // passed to newInstance.
        ClosingAppDialogFragment.newInstance { calls++ }.show(host.supportFragmentManager, "ClosingAppDialogFragment")
        shadowOf(host.mainLooper).idle()
        (host.supportFragmentManager.findFragmentByTag("ClosingAppDialogFragment") as ClosingAppDialogFragment).requireView().clickComposeText("No")
        shadowOf(host.mainLooper).idle()

        assertEquals(null, host.supportFragmentManager.findFragmentByTag("ClosingAppDialogFragment"))
        // A single No click gives exactly one call, so closing does not run the callback twice.
        assertEquals(1, calls)
    }
}
