/*
 * Shorthands that forward to the util extensions, plus one insets listener that pads a view by the
 * system bars.
 */
package zr

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import util.showToast
import util.updateSystemBars

fun Fragment.showErrorToast(@StringRes textId: Int) = showToast(textId)

fun Activity.setupSystemBars(isNight: Boolean) = updateSystemBars(isNight)

/** Keeps the view clear of the status and navigation bars. */
fun View.setupWindowInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only top and bottom padding change; any earlier top or bottom padding is overwritten by
        // the bar sizes.
        view.updatePadding(top = bars.top, bottom = bars.bottom)
        // Returned unconsumed, so child views still receive the same insets.
        insets
    }
}
