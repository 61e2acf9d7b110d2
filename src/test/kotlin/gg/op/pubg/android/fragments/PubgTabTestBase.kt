package gg.op.pubg.android.fragments

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import gg.op.common.activities.presenters.ConstViewContract
import gg.op.common.activities.presenters.ConstViewPresenter
import gg.op.common.enums.GameType
import gg.op.common.utils.GameHistoryManager
import gg.op.stubs.StandInServerTest
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Shows a PUBG tab fragment in a plain activity, in the state the program's start leaves behind. */
abstract class PubgTabTestBase : StandInServerTest() {

    protected val app: Context get() = RuntimeEnvironment.getApplication()

    private val hosts = mutableListOf<ActivityController<AppCompatActivity>>()

    /** Tabs left open would still get the bus events of later tests. */
    @After
    fun closeHosts() {
        hosts.forEach { runCatching { it.close() } }
    }

    protected fun newHost(): AppCompatActivity {
        // MainActivity shows the PUBG pager only when PUBG is the chosen game.
        GameHistoryManager.putGameType(app, GameType.PUBG.code)
        return Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { hosts += it }.get()
    }

    protected fun AppCompatActivity.show(fragment: Fragment): AppCompatActivity {
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return this
    }

    protected fun host(fragment: Fragment) = newHost().show(fragment)

    /** The constants ConstActivity stores at the program's start. */
    protected fun storeConsts() {
        var done = false
        ConstViewPresenter(object : ConstViewContract.View {
            override fun finishActivity() {
                done = true
            }
        }).callPugbConsts(app, "splash")
        waitUntil { done }
    }

    protected fun rowOrNull(list: RecyclerView, position: Int): View? =
            list.findViewHolderForAdapterPosition(position)?.itemView

    /** The bound row at [position], scrolled into view. */
    protected fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return rowOrNull(list, position)!!
    }

    protected fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()
}
