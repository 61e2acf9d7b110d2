package immersive

import android.view.Window
import androidx.core.view.WindowCompat

/** How many screens asked to draw behind the system bars; the last to leave restores the fitting. */
var immersiveRequestCount = 0

fun requestApplyAllowImmersive(window: Window) {
    immersiveRequestCount++
    WindowCompat.setDecorFitsSystemWindows(window, false)
}
