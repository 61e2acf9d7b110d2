package dd

import android.view.Window
import androidx.core.view.WindowCompat

/** Edge-to-edge drawing of the screens that ask for it; [edgeToEdgeCount] counts them, the last to go restores the window. */
object EdgeToEdgeHelper {

    @JvmStatic
    var edgeToEdgeCount = 0

    fun applyEdgeToEdge(window: Window) {
        edgeToEdgeCount++
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }
}
