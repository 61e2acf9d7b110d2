package gg.op.pubg.android.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import gg.op.base.utils.PrefUtils
import gg.op.common.activities.MainActivity
import gg.op.common.activities.presenters.ConstViewContract
import gg.op.common.activities.presenters.ConstViewPresenter
import gg.op.common.enums.GameType
import gg.op.common.utils.GameHistoryManager
import gg.op.lol.android.R
import gg.op.stubs.StandInServerTest
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Shows a PUBG tab in MainActivity, in the state the program's start leaves behind. */
abstract class PubgTabTestBase : StandInServerTest() {

    protected val app: Context get() = RuntimeEnvironment.getApplication()

    private val hosts = mutableListOf<ActivityController<out Activity>>()

    /** Tabs left open would still get the bus events of later tests. */
    @After
    fun closeHosts() {
        hosts.reversed().forEach { runCatching { it.close() } }
    }

    /** MainActivity as the splash screen of a later run opens it, with PUBG the game chosen before. */
    protected fun newMain(): MainActivity {
        PrefUtils.putPref(app, "opgg_init_installed", true)
        GameHistoryManager.putGameType(app, GameType.PUBG.code)
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
                .also { hosts += it }.setup().visible().windowFocusChanged(true).get()
    }

    /** A new MainActivity with the tab tapped whose page is a [type]; [find] looks up the views of that page. */
    protected fun host(type: Class<out Fragment>): MainActivity {
        val main = newMain()
        val pages = main.findViewById<ViewPager>(R.id.viewPager).adapter as FragmentStatePagerAdapter
        val position = (0 until pages.count).first { pages.getItem(it).javaClass == type }
        main.findViewById<RecyclerView>(R.id.menuRecyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    protected fun MainActivity.page(): Fragment = findViewById<ViewPager>(R.id.viewPager).let {
        (it.adapter as FragmentStatePagerAdapter).getItem(it.currentItem)
    }

    /** A view of the page the main screen shows. */
    protected fun <T : View> MainActivity.find(id: Int): T = page().requireView().findViewById(id)

    /** A plain activity, for pages that are not tabs of the main screen (those of a match's detail). */
    protected fun newHost(): AppCompatActivity =
            Robolectric.buildActivity(AppCompatActivity::class.java).also { hosts += it }.setup().get()

    protected fun AppCompatActivity.show(fragment: Fragment): AppCompatActivity {
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return this
    }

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
