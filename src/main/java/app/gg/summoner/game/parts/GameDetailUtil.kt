// View helpers of the game detail and in-game screens.
package util

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import badge.BadgeView
import gg.op.lol.common.util.DisplayUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.BottomView

/** Pads the view below the status bar of [activity]. */
fun View.applyStatusBarPadding(activity: Activity) = updatePadding(top = DisplayUtils.statusBarHeight(activity))

/** Runs [block] while the owner is started, again each time it starts. */
fun LifecycleOwner.repeatOnStarted(block: suspend CoroutineScope.() -> Unit) =
    lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED, block) }

fun BadgeView.setOnAdClickListener(listener: (View) -> Unit) = setOnClickListener(listener)

object FragmentUtils {
    /** Puts [fragment] in [containerId] in place of what is there, on the back stack under [tag]. */
    @JvmStatic
    fun replaceFragment(manager: FragmentManager, containerId: Int, fragment: Fragment, tag: String, mask: Int) {
        manager.beginTransaction().replace(containerId, fragment, tag).addToBackStack(tag).commit()
    }
}

object ViewUtils {
    /** Pads the view by the system bars. */
    @JvmStatic
    fun applySystemBarInsets(view: View) = ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.updatePadding(top = bars.top, bottom = bars.bottom)
        insets
    }

    /** Lets [bottomView] run [onShown] when its sheet is shown. */
    @JvmStatic
    fun bindBottomSheet(bottomView: BottomView, onShown: () -> Unit) = bottomView.setOnShown(onShown)
}
