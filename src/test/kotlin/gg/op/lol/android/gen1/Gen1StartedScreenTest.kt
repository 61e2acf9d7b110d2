package gg.op.lol.android.gen1

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import gg.op.lol.android.AppConfig
import gg.op.lol.android.R
import gg.op.lol.android.model.abstracts.AbstractSingleton
import gg.op.lol.android.utility.PreferenceManager
import gg.op.lol.android.utility.simpleHttpClient.SimpleHttpClient
import gg.op.stubs.ImageHostStandIn
import org.junit.Before
import org.robolectric.shadows.ShadowDialog

/** Base of the tests of gen-1 screens reached after its start: AppConfig, preferences and HTTP client as SplashActivity leaves them (server www). */
abstract class Gen1StartedScreenTest : Gen1ScreenTest() {

    protected val appConfig: AppConfig get() = AbstractSingleton.getInstance(AppConfig::class.java) as AppConfig

    @Before
    fun setUpAsTheSplashDoes() {
        ImageHostStandIn.install(app)
        appConfig.initialize(app)
        PreferenceManager.initialize(app)
        SimpleHttpClient.init(app)
        appConfig.initUrls()
        appConfig.initCurrentWebLanguage()
    }

    protected fun View.tap(id: Int) = tapRipple(findViewById(id))

    protected fun View.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    /** Confirms the gen-1 alert that is showing. */
    protected fun confirmAlert() = tapRipple(ShadowDialog.getLatestDialog().findViewById(R.id.rippleview_positive))

    /** The texts of the shown views with the id under [root], in layout order. */
    protected fun texts(root: View, id: Int): List<String> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root.id == id && root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it), id) }
        else -> emptyList()
    }
}
