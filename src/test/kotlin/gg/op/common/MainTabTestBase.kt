package gg.op.common

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import gg.op.base.utils.PrefUtils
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

/** Shows a game's tab in MainActivity, in the state the program's start leaves when [game] is the game chosen. */
abstract class MainTabTestBase(private val game: GameType) : StandInServerTest() {

    protected val app: Application get() = RuntimeEnvironment.getApplication()

    protected val controllers = mutableListOf<ActivityController<out Activity>>()

    /** Screens left open would still get the bus events of later tests. */
    @After
    fun closeScreens() {
        controllers.asReversed().forEach { runCatching { it.close() } }
    }

    /** MainActivity as the splash screen of a later run opens it, with the game chosen before. */
    protected fun newMain(): MainActivity {
        PrefUtils.putPref(app, "opgg_init_installed", true)
        GameHistoryManager.putGameType(app, game.code)
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
                .also { controllers += it }.setup().visible().windowFocusChanged(true).get()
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
}
