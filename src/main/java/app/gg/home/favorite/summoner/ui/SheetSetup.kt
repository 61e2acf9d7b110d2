// Bottom-sheet helpers of the gen-3 sheets.
package ik

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Opens the sheet holding [view] fully, with no half-open step. */
fun setUpSheetBehavior(view: View) {
    val sheet = view.parent as? View ?: return
    BottomSheetBehavior.from(sheet).apply {
        skipCollapsed = true
        state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/** Keeps [view]'s content above the keyboard and the navigation bar. */
fun setUpSheetInsets(view: View) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        v.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.navigationBars()).bottom)
        insets
    }
}
