package zr

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/** Keeps [view] clear of the navigation bar: its bottom padding is [paddingBottom] plus the inset, which [onInset] gets too. */
class BottomInsetsListener(
    private val view: View,
    private val paddingBottom: Int,
    private val onInset: (Int) -> Unit
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        view.updatePadding(bottom = paddingBottom + bottom)
        onInset(bottom)
        return insets
    }
}
