package gg.op.overwatch.android

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import android.widget.ListView
import gg.op.common.activities.MainActivity
import gg.op.common.enums.GameType
import gg.op.lol.android.R
import gg.op.lol.android.models.Type
import gg.op.overwatch.android.activities.MatchesActivity
import gg.op.common.utils.GameHistoryManager
import gg.op.common.MainTabTestBase
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts Overwatch screens as their callers do and shows the Overwatch tabs in MainActivity
 * (as the PUBG tab tests do), in the state the program's start leaves when Overwatch is the game.
 */
abstract class OverwatchTestBase : MainTabTestBase(GameType.OVERWATCH) {

    protected fun newHost(): AppCompatActivity {
        GameHistoryManager.putGameType(app, GameType.OVERWATCH.code)
        return Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { controllers += it }.get()
    }

    /** Starts, resumed and focused, the screen that [from] has just asked for. */
    protected fun <T : Activity> startNext(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        val controller = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true)
        controllers += controller
        return controller.get()
    }

    /** Runs a caller's openActivity on a host and starts the screen it asks for. */
    protected fun <T : Activity> open(cls: Class<T>, openActivity: (Activity) -> Unit): T {
        val host = newHost()
        openActivity(host)
        return startNext(host, cls)
    }

    /** A player's profile, as a search hit or a leaderboard row opens it. */
    protected fun openProfile(encodedId: String) = open(MatchesActivity::class.java) { MatchesActivity.openActivity(it, encodedId, "search") }

    /** Opens [encodedId]'s profile (in [mode] when given) and waits for its [heroes] heroes. */
    protected fun profileWithHeroes(encodedId: String, heroes: Int, mode: String? = null): MatchesActivity {
        val screen = openProfile(encodedId)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.rows == heroes + 1 }
        if (mode != null) {
            screen.findViewById<View>(R.id.layoutMode).performClick()
            pickFromPopup(mode)
            waitUntil { list.rows > 0 }
        }
        return screen
    }

    /** Picks the row titled [title] of the popup list a screen has just shown. */
    protected fun pickFromPopup(title: String) {
        val popup = shadowOf(app).latestPopupWindow.contentView as ListView
        val position = (0 until popup.adapter.count).first { (popup.adapter.getItem(it) as Type).name == title }
        popup.adapter.getView(position, null, popup).performClick()
    }

    protected val RecyclerView.rows: Int get() = adapter?.itemCount ?: 0

    /** The bound row at [position], laid out on a screen large enough for every row, or null. */
    protected fun RecyclerView.rowOrNull(position: Int): View? {
        measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 2000, 6000)
        shadowOf(Looper.getMainLooper()).idle()
        return findViewHolderForAdapterPosition(position)?.itemView
    }

    protected fun RecyclerView.row(position: Int): View = rowOrNull(position)!!

    /** The chip titled [title] in filter group [group] of a filter dialog. */
    protected fun chip(groups: RecyclerView, group: Int, title: String): View {
        val chips = groups.row(group).findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until chips.rows).map { chips.row(it) }.first { it.text(R.id.txtTitle) == title }
    }

    protected fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    protected fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()
}
