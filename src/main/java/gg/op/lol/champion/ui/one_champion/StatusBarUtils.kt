package zr

import android.app.Activity
import androidx.core.view.WindowCompat

object StatusBarUtils {

    /** Dark status-bar icons (for a light background) when [light], else light ones. */
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }
}
