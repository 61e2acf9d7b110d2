package gg.op.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import gg.op.base.utils.PrefUtils
import gg.op.common.activities.ConstActivity
import gg.op.common.activities.MainActivity
import gg.op.common.enums.GameType
import gg.op.common.utils.GameHistoryManager
import gg.op.lol.android.R
import gg.op.stubs.StandInServerTest
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Opens the shell's screens as the program opens them, after its first run (onboarding done). */
abstract class ShellTestBase : StandInServerTest() {

    protected val app: Context get() = RuntimeEnvironment.getApplication()

    private val screens = mutableListOf<ActivityController<out Activity>>()

    /** Screens left open would still get the bus events of later tests. */
    @After
    fun closeScreens() {
        screens.reversed().forEach { runCatching { it.close() } }
    }

    /** Shows the screen [intent] names, made visible (window focus, which the shell's bus handlers ask for). */
    protected fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
            Robolectric.buildActivity(type, intent).also { screens += it }.setup().visible().windowFocusChanged(true).get().also { idle() }

    /** The main screen as the splash screen of a later run opens it, with [game] the game chosen before. */
    protected fun openMain(game: GameType = GameType.LOL, intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        PrefUtils.putPref(app, "opgg_init_installed", true)
        GameHistoryManager.putGameType(app, game.code)
        return open(MainActivity::class.java, intent)
    }

    /** Runs the game constants loader as the splash screen of a later run does. */
    protected fun loadConsts() {
        val loader = open(ConstActivity::class.java, Intent(app, ConstActivity::class.java).putExtra("referral", "splash"))
        waitUntil { loader.isFinishing }
    }

    /** The labels of the main screen's bottom tab row. */
    protected fun tabLabels(main: MainActivity): List<String> = main.findViewById<RecyclerView>(R.id.menuRecyclerView).let { row ->
        (0 until row.childCount).map { row.getChildAt(it).findViewById<TextView>(R.id.txtMenu).text.toString() }
    }

    /** Taps the tab labelled [label] and returns the page the main screen then shows. */
    protected fun tapTab(main: MainActivity, label: String): Fragment {
        val row = main.findViewById<RecyclerView>(R.id.menuRecyclerView)
        (0 until row.childCount).map { row.getChildAt(it) }.first { it.findViewById<TextView>(R.id.txtMenu).text == label }.performClick()
        idle()
        return page(main)
    }

    protected fun page(main: MainActivity): Fragment = main.findViewById<ViewPager>(R.id.viewPager).let {
        (it.adapter as FragmentStatePagerAdapter).getItem(it.currentItem)
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the looper run for [millis] of real time (and the same on its clock). */
    protected fun waitFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        waitUntil { System.currentTimeMillis() > end }
    }

    /** The message of the dialog shown last, or null while none shows. */
    protected fun dialogMessage(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    protected fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** The screens [activity] started since last asked, in the order it started them. */
    protected fun startedBy(activity: Activity): List<Intent> = generateSequence { nextStarted(activity) }.toList().reversed()

    /** Waits for [activity] to start screens, and returns them in the order it started them. */
    protected fun waitForStarts(activity: Activity): List<Intent> {
        var started = emptyList<Intent>()
        waitUntil { started = startedBy(activity); started.isNotEmpty() }
        return started
    }

    protected fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** The texts shown in [view], in layout order. */
    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
