package gg.op.pubg.android.activities

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import gg.op.base.utils.PrefUtils
import gg.op.common.activities.ConstActivity
import gg.op.common.enums.GameType
import gg.op.common.utils.GameHistoryManager
import gg.op.pubg.android.fragments.presenters.PubgWeaponViewContract
import gg.op.pubg.android.fragments.presenters.PubgWeaponViewPresenter
import gg.op.pubg.android.models.weapon.WeaponItem
import gg.op.stubs.StandInServerTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts PUBG screens as Android does and reads what they show. */
abstract class PubgScreenTest : StandInServerTest() {

    private val controllers = mutableListOf<ActivityController<*>>()

    protected val app: Application get() = RuntimeEnvironment.getApplication()

    /** Screens left open would still get the bus events of later tests. */
    @After
    fun closeScreens() {
        controllers.asReversed().forEach { runCatching { it.close() } }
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

    /** The PUBG constants as the start stores them (SplashActivity opens ConstActivity with "splash"). */
    protected fun loadConsts() {
        GameHistoryManager.putGameType(app, GameType.PUBG.code)
        val screen = start(ConstActivity::class.java, Intent(app, ConstActivity::class.java).putExtra("referral", "splash"))
        waitUntil { screen.isFinishing }
    }

    /** The weapon metas and statistics that the weapons tab's presenter fetches and caches. */
    protected fun loadWeaponStatistics() {
        val weapons = mutableListOf<WeaponItem>()
        var done = false
        PubgWeaponViewPresenter(object : PubgWeaponViewContract.View {
            override fun showRefreshView(isShow: Boolean) {}
            override fun getWeapons(): List<WeaponItem> = weapons
            override fun addWeapons(list: List<WeaponItem>) { weapons.addAll(list) }
            override fun notifyDataSetChanged() { done = PrefUtils.getPrefString(app, "pubg_key_pref_weapon_statistics").isNotEmpty() }
        }).callMetas(app)
        waitUntil { done }
    }

    protected val RecyclerView.rows: Int get() = adapter?.itemCount ?: 0

    /** The bound row at [position], laid out on a screen large enough for every row. */
    protected fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 2000, 6000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    protected fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    protected fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** The view of the pager's page at [position], once its fragment is made. */
    protected fun AppCompatActivity.page(pager: ViewPager, position: Int): View? =
        supportFragmentManager.findFragmentByTag("android:switcher:${pager.id}:${(pager.adapter as FragmentPagerAdapter?)?.getItemId(position)}")?.view
}
