package gg.op.lol.android.gen1

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.TextView
import gg.op.lol.android.R
import gg.op.lol.android.activity.SplashActivity
import gg.op.lol.android.model.abstracts.AbstractSingleton
import gg.op.lol.android.utility.PreferenceManager
import gg.op.stubs.StandInServerTest
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Base of gen-1's screen tests: the stand-in server, and gen-1's singletons and single-instance splash forgotten between tests. */
abstract class Gen1ScreenTest : StandInServerTest() {

    protected val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun forgetGen1State() {
        AbstractSingleton::class.java.getDeclaredField("instances").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        SplashActivity::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    protected fun pref(key: String, value: String?) = PreferenceManager.set(app, key, value)

    protected fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): T =
            Robolectric.buildActivity(type, intent).setup().get()

    /** The text of the latest gen-1 alert (utility.Alert), or null when none is showing. */
    protected fun alertText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.findViewById<TextView>(R.id.textview_content)?.text?.toString()
}
