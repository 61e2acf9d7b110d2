package edgetoedge

import android.view.Window
import androidx.core.view.WindowCompat

/** Draws screens behind the system bars; [count] is the number of screens that asked for it and are still shown. */
object EdgeToEdge {
    var count = 0

    fun enable(window: Window) {
        count++
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }
}
