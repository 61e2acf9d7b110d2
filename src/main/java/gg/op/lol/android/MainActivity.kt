/*
 * Shows start screens in start_container and the home screen in home_container, and acts as the
 * Hilt component manager for its fragments. onCreate shows the splash only on a fresh start.
 * onStartUpDone then picks onboarding or home from a saved flag, and onOnboardingDone sets that
 * flag before going home. openWebView layers pages in full_container on the back stack, which the
 * back callback pops first.
 */
package gg.op.lol.android

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.gg.home.SplashFragment
import dagger.hilt.internal.GeneratedComponentManager
import gg.op.lol.common.ad.ClosingAppDialogFragment
import gg.op.lol.common.di.ActivityComponent
import gg.op.lol.common.ui.WebViewFragment
import gg.op.lol.onboarding.src.OnboardingFragment
import kotlinx.android.synthetic.main.gen3_main_activity.*

/**
 * Host of the gen-3 screens: starts with SplashFragment, then onboarding at the first start, then the home screen.
 * Its component builds the fragment components of the Hilt_X bases.
 */
class MainActivity : AppCompatActivity(),
    member.MemberProvider, et.SummonerDetailNavigator, iv.LoginNavigator,
    navigation.ChampionDetailHost,
    GeneratedComponentManager<Any> {

    // Lazy, so every generatedComponent() call returns the same instance for the life of this
    // activity.
    private val component by lazy { ActivityComponent(this) }

    override fun generatedComponent(): Any = component

    private val memberHolder by lazy { member.MemberHolder(this) }
    private val loginLauncher by lazy { iv.LoginLauncher(this) }

    override fun memberHolder() = memberHolder
    fun loginLauncher() = loginLauncher
    // Builds a new connector on each call, sharing the member view model and the single lazy login
    // launcher.
    fun rsoConnector() = rso.RsoConnector(memberHolder.memberViewModel, loginLauncher)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gen3_main_activity)
        // After recreation the fragment manager restores the shown fragment, so replacing it here
        // would restart the splash.
        if (savedInstanceState == null)
            show(SplashFragment())
        // Back on a screen of its own goes back; on the main screen it asks before closing the app.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
                else ClosingAppDialogFragment.newInstance().show(supportFragmentManager, "ClosingAppDialogFragment")
            }
        })
    }

    fun onStartUpDone() {
        // The flag is read from the private "gen3" preferences and defaults to false, so a first
        // run goes to onboarding.
        if (getSharedPreferences("gen3", MODE_PRIVATE).getBoolean("onboarding_done", false)) showHome() else show(OnboardingFragment())
    }

    fun onOnboardingDone() {
        getSharedPreferences("gen3", MODE_PRIVATE).edit().putBoolean("onboarding_done", true).apply()
        showHome()
    }

    fun openWebView(url: String) {
        // add keeps the screen underneath, and addToBackStack lets the back callback pop the page.
        supportFragmentManager.beginTransaction().add(R.id.full_container, WebViewFragment.newInstance(url)).addToBackStack(null).commit()
    }

    private fun showHome() {
        // Only the start fragment is removed; the home container is only made visible here.
        supportFragmentManager.findFragmentById(R.id.start_container)?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
        start_container.isVisible = false
        home_container.isVisible = true
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.start_container, fragment).commit()
    }
}
