package uihelper

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.view.WindowCompat
import com.google.android.material.tabs.TabLayout

/** Closes the keyboard when another ranking tab is picked. */
class RankingTabSelectedListener(private val context: Context) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(tab.view.windowToken, 0)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}

object StatusBarHelper {
    /** Dark status-bar icons on the day theme, light ones on the night theme. */
    @JvmStatic
    fun setStatusBar(activity: Activity, nightMode: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = !nightMode
    }
}
