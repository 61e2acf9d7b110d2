package backpress

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/** Back closes the screen: the in-game screen (6) leaves the activity's stack, the lane swap (7) its parent's. */
class BackPressedHandler(private val fragment: Fragment, private val index: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (index == 6) fragment.requireActivity().supportFragmentManager.popBackStack() else fragment.parentFragmentManager.popBackStack()
    }
}
