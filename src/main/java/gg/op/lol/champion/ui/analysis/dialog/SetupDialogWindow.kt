package util

import android.view.Window
import android.view.WindowManager

/** The window of a gen-3 sheet: it resizes above the keyboard. */
fun Window.setupDialogWindow() {
    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}
