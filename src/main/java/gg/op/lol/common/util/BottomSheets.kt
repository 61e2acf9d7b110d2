// Set-up helpers of the gen-3 bottom sheets.
package gg.op.lol.common.util

import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

object BottomSheets {

    /** Opens the sheet of [fragment] fully, at once, with the height of its content [view]. */
    @JvmStatic
    fun expandFully(fragment: DialogFragment, view: View) {
        (fragment.dialog as? BottomSheetDialog)?.behavior?.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
