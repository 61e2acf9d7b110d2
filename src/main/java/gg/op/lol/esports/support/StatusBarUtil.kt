package statusbar

import android.app.Activity
import androidx.core.view.WindowCompat

object StatusBarUtil {

    /** Dark status bar icons on a light screen when [light], light icons otherwise. */
    fun setAppearance(activity: Activity, light: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }
}
