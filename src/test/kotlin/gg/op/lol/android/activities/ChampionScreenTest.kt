package gg.op.lol.android.activities

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import gg.op.common.fragments.WebViewFragment
import gg.op.lol.android.R
import gg.op.lol.android.models.Summoner
import gg.op.stubs.StandInServerTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the LoL champion screens as Android does, from the screen that opens them, and reads what they show. */
abstract class ChampionScreenTest : StandInServerTest() {

    private val controllers = mutableListOf<ActivityController<*>>()

    protected val app: Application get() = RuntimeEnvironment.getApplication()

    /** Screens left open would still get the bus events of later tests. */
    @After
    fun closeScreens() {
        controllers.asReversed().forEach { runCatching { it.close() } }
    }

    /** A plain screen to open the champion screens from, as their callers do. */
    protected fun host(): Activity = start(AppCompatActivity::class.java, Intent(app, AppCompatActivity::class.java))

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

    /** The summoner as the profile screen hands it to the scorecard. */
    protected fun summoner(name: String): Summoner = Gson().fromJson("""{"id": "id-$name", "name": "$name", "level": "142",
        "leagues": [{"tierRank": {"tierDivision": "Diamond 2", "imageUrl": "https://static.game-stats.example/lol/tiers/diamond_2.png"}}]}""",
        Summoner::class.java)

    /** The scorecard of [name], opened from the profile screen, once its champion is shown. */
    protected fun openScorecard(name: String): PlayHistoryActivity {
        val host = host()
        PlayHistoryActivity.openActivity(host, summoner(name), "summoner")
        val screen = startNext(host, PlayHistoryActivity::class.java)
        waitUntil { screen.text(R.id.txtChampionName).isNotEmpty() || screen.findViewById<View>(R.id.layoutPlayStyleContent).visibility == View.GONE }
        return screen
    }

    protected val RecyclerView.rows: Int get() = adapter?.itemCount ?: 0

    /** The bound row at [position], laid out on a screen large enough for every row. */
    protected fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 2000, 6000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The texts of [id] in every row. */
    protected fun RecyclerView.texts(id: Int): List<String> = (0 until rows).map { row(it).text(id) }

    protected fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    protected fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** The search screens' list of typed matches (rows of the other list hold lists of the same id). */
    protected fun Activity.typedList(): RecyclerView =
        (findViewById<View>(R.id.searchRecyclerView).parent as ViewGroup).let { parent ->
            (0 until parent.childCount).map { parent.getChildAt(it) }.first { it.id == R.id.recyclerView } as RecyclerView
        }

    /** The address that the shown page of a pager of web pages has loaded. */
    protected fun AppCompatActivity.shownPageUrl(): String? = supportFragmentManager.fragments
        .filterIsInstance<WebViewFragment>().firstOrNull { it.isMenuVisible }?.view
        ?.findViewById<FrameLayout>(R.id.layoutContainer)?.getChildAt(0)
        ?.let { shadowOf(it as WebView).lastLoadedUrl }
}
