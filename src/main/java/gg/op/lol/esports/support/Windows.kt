package util

import android.view.Window
import androidx.core.view.WindowCompat

object Preconditions {

    /** Lets a sheet's window draw behind the navigation bar, whose colour the sheet sets. */
    @JvmStatic
    fun configureWindow(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }
}
