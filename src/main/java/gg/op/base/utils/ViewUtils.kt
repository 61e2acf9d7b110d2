/*
 * Shared helpers that format and style text, toggle view visibility, and show dialogs and toasts
 * for a given Context. The dialog helpers build an AlertDialog with the app's alert style, and the
 * String-based overloads do the actual work; the resource-ID overloads only resolve their strings
 * with getString and delegate. Most dialog and toast paths first return early when the context is
 * a BaseActivity that is finishing. showCustomAlert differs: it builds buttons from an Alert model
 * and routes clicks to an external browser, the in-app web viewer or a callback.
 */
package gg.op.base.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import gg.op.base.callback.ICallback
import gg.op.base.view.BaseActivity
import gg.op.common.activities.WebViewerActivity
import gg.op.common.models.Alert
import gg.op.lol.android.R

object ViewUtils {
    /**
     * Wraps text in the start and end markers that setSpannableText later searches for and strips.
     */
    private fun makeSpannableDivisionText(text: String): String {
        return "{::${text}::}"
    }

    /**
     * A null value gives an empty string; anything else gives its toString().
     */
    fun setDefaultText(value: Any?): String {
        return if (value == null) "" else value.toString()
    }

    // Formats text into targetString and highlights it in bold with the given color.
    fun setSpannableText(text: String, targetString: String, color: Int): SpannableString {
        val divVal = makeSpannableDivisionText(text)
        var modified = String.format(targetString, divVal)
        // If targetString has no format specifier, divVal never reaches the output, the markers
        // are absent and the text is returned unstyled.
        return if (!modified.contains("{::") || !modified.contains("::}")) {
            SpannableString(modified)
        } else {
            // Worked example: targetString "Win %s games" with text "5" gives "Win {::5::} games".
            // startIdx is 4, the end marker is at 8, so endIdx is 5. After stripping, "Win 5
            // games" is styled over [4, 5), which is exactly "5".
            val startIdx = modified.indexOf("{::")
            // The end marker moves left by the length of the removed start marker
            val endIdx = modified.indexOf("::}") - 3
            // The replacement removes every marker, but the span covers only the first marked
            // range.
            modified = modified.replace("{::", "").replace("::}", "")
            SpannableString(modified).apply {
                setSpan(StyleSpan(Typeface.BOLD), startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(color), startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    fun setTextUnderline(view: TextView) {
        // The span covers the whole current text, from 0 to its length.
        val text = SpannableString(view.text)
        text.setSpan(UnderlineSpan(), 0, text.length, 0)
        view.text = text
    }

    /**
     * Only nullness matters here: any non-null value, including false or an empty string, makes
     * the view VISIBLE.
     */
    fun setViewVisibility(targetView: View, value: Any?) {
        if (value == null) {
            targetView.visibility = View.GONE
            return
        }
        // The named argument selects the Boolean overload.
        setViewVisibility(targetView, visible = true)
    }

    fun setViewVisibility(targetView: View, visible: Boolean?) {
        if (visible == null) {
            // The null case is routed back to the Any? overload, which hides the view, so a null
            // Boolean means GONE.
            setViewVisibility(targetView, value = visible)
            return
        }
        targetView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showAlert(context: Context, text: String) {
        showAlert(context, text, null)
    }

    fun showAlert(context: Context, text: String, listener: DialogInterface.OnClickListener?) {
        // Showing a dialog on a finishing activity is skipped; other Context types are not
        // checked.
        if (context is BaseActivity) {
            if (context.isFinishing) {
                return
            }
        }

        AlertDialog.Builder(context, R.style.AlertDialogStyle).apply {
            setMessage(text)
            // Without a listener, the confirm button simply dismisses the dialog.
            if (listener == null) {
                setPositiveButton(R.string.confirm) { dialog: DialogInterface, _ ->
                    dialog.dismiss()
                }
            } else {
                setPositiveButton(R.string.confirm, listener)
            }
            show()
        }
    }

    fun showAlert(context: Context, title: String, text: String, listener: DialogInterface.OnClickListener? = null) {
        if (context is BaseActivity) {
            if (context.isFinishing) {
                return
            }
        }

        AlertDialog.Builder(context, R.style.AlertDialogStyle).apply {
            setTitle(title)
            setMessage(text)
            if (listener == null) {
                setPositiveButton(R.string.confirm) { dialog: DialogInterface, _ ->
                    dialog.dismiss()
                }
            } else {
                setPositiveButton(R.string.confirm, listener)
            }
            show()
        }
    }

    fun showAlert(context: Context, text: String, listener: DialogInterface.OnClickListener?, cancelable: Boolean?) {
        if (context is BaseActivity) {
            if (context.isFinishing) {
                return
            }
        }

        AlertDialog.Builder(context, R.style.AlertDialogStyle).apply {
            setMessage(text)
            if (listener == null) {
                setPositiveButton(R.string.confirm) { dialog: DialogInterface, _ ->
                    dialog.dismiss()
                }
            } else {
                setPositiveButton(R.string.confirm, listener)
            }

            // Only an explicit true adds the cancel button; false and null leave the dialog with
            // the confirm button alone.
            if (cancelable == true) {
                setNegativeButton(R.string.cancel) { dialog: DialogInterface, _ ->
                    dialog.dismiss()
                }
            }
            show()
        }
    }

    fun showAlert(context: Context, textRes: Int) {
        showAlert(context, context.getString(textRes))
    }

    fun showAlert(context: Context, textRes: Int, listener: DialogInterface.OnClickListener?) {
        showAlert(context, context.getString(textRes), listener)
    }

    fun showAlert(context: Context, titleRes: Int, textRes: Int, listener: DialogInterface.OnClickListener? = null) {
        showAlert(context, context.getString(titleRes), context.getString(textRes), listener)
    }

    fun showToast(context: Context, text: String) {
        if (context is BaseActivity && context.isFinishing) return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun showToast(context: Context, textRes: Int) {
        showToast(context, context.getString(textRes))
    }

    fun showCustomToast(context: Context, message: String, layoutId: Int, duration: Long) {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated without a parent, and it must contain a tvToastMessage TextView;
        // otherwise nothing is shown.
        val layout = inflater.inflate(layoutId, null)
        val textView = layout.findViewById<TextView>(R.id.tvToastMessage)

        if (textView != null) {
            textView.text = message
            val toast: Toast = Toast(context).apply {
                // FILL gravity stretches the custom view across the screen.
                setGravity(Gravity.FILL, 0, 0)
                setDuration(Toast.LENGTH_SHORT)
                setView(layout)
            }
            toast.show()
            // The Handler is bound to the calling thread's looper. The delayed cancel can only cut
            // the toast short; it cannot extend it past LENGTH_SHORT.
            Handler().postDelayed({
                toast.cancel()
            }, duration)
        }
    }

    fun showCustomAlert(context: Context, alert: Alert?, callback: ICallback? = null) {
        // A null Alert shows nothing. Unlike the other dialog helpers, there is no
        // finishing-activity check here.
        if (alert != null) {
            AlertDialog.Builder(context, R.style.AlertDialogStyle).apply {
                alert.title?.let { title -> setTitle(title) }
                alert.message?.let { message -> setMessage(message) }

                alert.buttons?.let {
                    for (button in it) {
                        val buttonClickListener: DialogInterface.OnClickListener =
                            DialogInterface.OnClickListener { _, _ ->
                                val linkType = button.linkType
                                val linkUrl = button.linkUrl

                                // A button with both linkType and linkUrl opens a link; a button
                                // missing either one invokes the optional callback instead.
                                if (linkType != null && linkUrl != null) {
                                    if (linkType == "outlink") {
                                        // For "outlink", the URL opens through an ACTION_VIEW
                                        // intent, and ActivityUtils.finishActivity is called
                                        // whether or not startActivity throws.
                                        try {
                                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl))
                                            context.startActivity(intent)
                                            ActivityUtils.finishActivity(context)
                                        } catch (exception: Exception) {
                                            ActivityUtils.finishActivity(context)
                                        }
                                    } else WebViewerActivity.openActivity(context, "", linkUrl)
                                } else callback?.callback()
                            }

                        // Buttons with an unrecognized type are ignored. Two buttons of the same
                        // type occupy the same dialog slot, so the later one replaces the earlier.
                        when (button.type) {
                            "positive" -> setPositiveButton(button.title, buttonClickListener)
                            "negative" -> setNegativeButton(button.title, buttonClickListener)
                            "neutral" -> setNeutralButton(button.title, buttonClickListener)
                        }
                    }
                }

                show()
            }
        }
    }

    /**
     * Unlike showAlert, this always adds a cancel button that just dismisses the dialog.
     */
    fun showConfirm(context: Context, text: String, listener: DialogInterface.OnClickListener?) {
        if (context is BaseActivity && context.isFinishing) return

        AlertDialog.Builder(context, R.style.AlertDialogStyle).apply {
            setMessage(text)
            if (listener == null) {
                setPositiveButton(R.string.confirm) { dialog, _ ->
                    dialog.dismiss()
                }
            } else {
                setPositiveButton(R.string.confirm, listener)
            }
            setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }
}
