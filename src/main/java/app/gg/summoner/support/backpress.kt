package backpress

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/** Back on a screen added over the host: takes the screen [fragment] off its container. */
class BackPressedCallback(private val fragment: Fragment, @Suppress("UNUSED_PARAMETER") index: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        isEnabled = false
        fragment.parentFragmentManager.popBackStack()
    }
}
