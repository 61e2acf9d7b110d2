package gg.op.pubg.android.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import gg.op.common.activities.MainActivity
import gg.op.common.activities.presenters.ConstViewContract
import gg.op.common.activities.presenters.ConstViewPresenter
import gg.op.common.enums.GameType
import gg.op.lol.android.R
import gg.op.common.MainTabTestBase
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shows a PUBG tab in MainActivity, in the state the program's start leaves behind. */
abstract class PubgTabTestBase : MainTabTestBase(GameType.PUBG) {

    /** A plain activity, for pages that are not tabs of the main screen (those of a match's detail). */
    protected fun newHost(): AppCompatActivity =
            Robolectric.buildActivity(AppCompatActivity::class.java).also { controllers += it }.setup().get()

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
