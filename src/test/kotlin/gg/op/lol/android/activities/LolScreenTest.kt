package gg.op.lol.android.activities

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import gg.op.base.adapter.ExtendedDataHolder
import gg.op.stubs.StandInServerTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Starts LoL summoner screens as Android does and reads what they show. */
abstract class LolScreenTest : StandInServerTest() {

    private val controllers = mutableListOf<ActivityController<*>>()

    protected val app: Application get() = RuntimeEnvironment.getApplication()

    /** Screens left open would still get the bus events and timers of later tests. */
    @After
    fun closeScreens() {
        controllers.asReversed().forEach { runCatching { it.close() } }
        ExtendedDataHolder.getInstance().clear()
    }

    /** Starts the screen, resumed and focused as on a device. */
    protected fun <T : Activity> start(cls: Class<T>, intent: Intent): T {
        val controller = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true)
        controllers += controller
        return controller.get()
    }

    /** Starts the screen that [from] has just asked for. */
    protected fun <T : Activity> startNext(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return start(cls, intent)
    }

    /** As the search box, a duo row or a live-game row opens a summoner (MatchesActivity.openActivity). */
    protected fun openSummoner(name: String): MatchesActivity {
        val caller = start(Activity::class.java, Intent())
        MatchesActivity.openActivity(caller, name, "search")
        return startNext(caller, MatchesActivity::class.java)
    }

    protected fun latestAlert(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

    protected fun AlertDialog.message(): String = findViewById<TextView>(android.R.id.message)!!.text.toString()

    protected fun AlertDialog.confirm() = getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    protected fun Dialog.list(): RecyclerView = findViewById(gg.op.lol.android.R.id.recyclerView)

    protected val RecyclerView.rows: Int get() = adapter?.itemCount ?: 0

    /** The bound row at [position], laid out on a screen large enough for every row. */
    protected fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 2000, 8000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    protected fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    protected fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** The view of the screen's first fragment of the class, once it is made. */
    protected fun AppCompatActivity.fragmentView(cls: Class<*>): View? =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.firstOrNull { cls.isInstance(it) }?.view
}
