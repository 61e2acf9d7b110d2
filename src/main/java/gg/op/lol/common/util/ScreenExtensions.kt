package util

import android.app.Activity
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Adds [fragment] over the screen in [containerId]; back takes it off again. */
fun FragmentManager.addFragment(@IdRes containerId: Int, fragment: Fragment) {
    beginTransaction().add(containerId, fragment).addToBackStack(null).commit()
}

/** The composition lives as long as the fragment's view. */
fun ComposeView.setupCompose() {
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
}

fun Fragment.showToast(@StringRes textId: Int) {
    Toast.makeText(requireContext(), textId, Toast.LENGTH_SHORT).show()
}

/** Light status and navigation bar icons in the night theme, dark ones in the day theme. */
fun Activity.updateSystemBars(isNight: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).apply {
        isAppearanceLightStatusBars = !isNight
        isAppearanceLightNavigationBars = !isNight
    }
}
