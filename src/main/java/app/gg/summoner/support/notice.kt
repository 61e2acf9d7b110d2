package notice

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

/** The app's snackbar; its dismissal is open to the screens that show it. */
abstract class AppSnackbar(parent: android.view.ViewGroup, content: View, callback: ContentViewCallback) :
    BaseTransientBottomBar<AppSnackbar>(parent, content, callback) {
    public override fun dispatchDismiss(event: Int) = super.dispatchDismiss(event)
}
