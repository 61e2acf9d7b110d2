package gg.op.lol.android.gen1

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.andexert.library.RippleView
import gg.op.lol.android.R
import gg.op.lol.android.activity.MainActivity
import gg.op.lol.android.activity.SplashActivity
import gg.op.lol.android.model.abstracts.AbstractSingleton
import gg.op.lol.android.utility.PreferenceManager
import gg.op.stubs.StandInServerTest
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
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

    /** Gen-1's start with the stand-in, then its main screen opened with the intent the splash sends. */
    protected fun startMain(): ActivityController<MainActivity> {
        val splash = start(SplashActivity::class.java)
        waitUntil { shadowOf(splash).peekNextStartedActivityForResult() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivityForResult.intent).setup()
    }

    /** Taps a RippleView as a finger does: its listener runs when the ripple has been drawn to its end (one frame a draw). */
    protected fun tapRipple(view: RippleView) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        repeat(view.rippleDuration / view.frameRate + 2) { view.draw(canvas) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts of all gen-1 alerts shown so far, oldest first. */
    protected fun shownAlertTexts(): List<String> = ShadowDialog.getShownDialogs()
            .mapNotNull { it.findViewById<TextView>(R.id.textview_content)?.text?.toString() }

    /** The text of the latest gen-1 alert (utility.Alert), or null when none is showing. */
    protected fun alertText(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.findViewById<TextView>(R.id.textview_content)?.text?.toString()

    /** The texts of the shown TextViews under a view, in layout order. */
    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Scrolls a list down bit by bit, as a finger does, until it has shown [text]; returns all it showed on the way. */
    protected fun scrollUntilShown(list: RecyclerView, text: String): List<String> {
        val seen = ArrayList<String>()
        waitUntil {
            seen += texts(list)
            if (!seen.contains(text)) list.scrollBy(0, 200)
            seen.contains(text)
        }
        return seen
    }

    /** The texts of a list's row, scrolled into view. */
    protected fun rowTexts(list: RecyclerView, position: Int): List<String> {
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return texts(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }
}
