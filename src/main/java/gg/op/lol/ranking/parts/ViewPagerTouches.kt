package pager

import androidx.viewpager2.widget.ViewPager2

/** Pages change by the tabs only, not by swiping. */
fun ViewPager2.disableTouches() {
    isUserInputEnabled = false
}
