package ext

import android.view.Window
import android.view.WindowManager

/** The sheet's window moves up with the keyboard. */
fun Window.configureDialogWindow() {
    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}
