// Screen helpers of the summoner detail, in the packages it imports them from.
package uiutil

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Dark status-bar icons when [light]. */
fun setLightStatusBar(activity: Activity, light: Boolean) {
    WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
}

/** The container takes the touches, so the screens below it get none. */
fun setupContainer(view: View) {
    view.isClickable = true
}

/** Shows [fragment] in [containerId] over the screen, replacing the one there; back returns. */
fun showFragment(fm: FragmentManager, @IdRes containerId: Int, fragment: Fragment, tag: String) {
    fm.beginTransaction().replace(containerId, fragment, tag).addToBackStack(tag).commit()
}

/** Adds [fragment] in [containerId] over the screen; back takes it off again. */
fun addFragment(fm: FragmentManager, @IdRes containerId: Int, fragment: Fragment, tag: String) {
    fm.beginTransaction().add(containerId, fragment, tag).addToBackStack(tag).commit()
}
