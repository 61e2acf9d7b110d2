/*
 * Text field with a clear icon at its end; tapping the icon empties the text and drops any error.
 * The icon shows only while the field is focused and non-empty. Both text changes and focus
 * changes route through setClearIconVisible to keep it that way. The view installs itself as its
 * own touch and focus listener through super. The overridden setters store outside listeners
 * instead, so callers still get events after the icon's own handling.
 */
package gg.op.base.view.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import gg.op.lol.android.R

class ClearableEditText: AppCompatEditText, TextWatcher, View.OnTouchListener, View.OnFocusChangeListener {
    constructor(context: Context) : super(context) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Caller-supplied listeners, kept here because the view's real listener slots hold this
     * instance.
     */
    private var focusChangeListener: OnFocusChangeListener? = null
    private var touchListener: OnTouchListener? = null
    private var clearDrawable: Drawable? = null

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Text set while unfocused leaves the icon hidden; onFocusChange shows it once the field
        // gains focus.
        if (isFocused) {
            setClearIconVisible((s?.length ?: 0) > 0)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init() {
        setClearIconDrawable(R.drawable.icon_deletetype)

        setClearIconVisible(false)
        // super is called so that the overridden setters below don't store this instance as the
        // outside listener.
        super.setOnTouchListener(this)
        super.setOnFocusChangeListener(this)
        addTextChangedListener(this)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val x = event?.x ?: 0.toFloat()
        clearDrawable?.apply {
            // Hit test: x must lie past the icon's left edge, which is width minus right padding
            // minus icon width. For example, width 400, padding 16 and icon 48 give x > 336. Every
            // event in that area is consumed, and only ACTION_UP clears the text.
            if (isVisible && x > width - paddingRight - intrinsicWidth) {
                if (event?.action == MotionEvent.ACTION_UP) {
                    error = null
                    text = null
                }
                return true
            }
        }

        // Touches outside the icon go to the caller's listener. When there is none, false lets the
        // normal EditText handling run.
        return touchListener?.onTouch(v, event) ?: false
    }

    fun setClearIconDrawable(resId: Int) {
        try {
            val resIcon = ContextCompat.getDrawable(context, resId)

            // A missing drawable throws here, and the exception is caught. The previous
            // clearDrawable then stays in place.
            resIcon!!.let {
                clearDrawable = DrawableCompat.wrap(it)
                clearDrawable!!.also { drawable ->
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, clearDrawable!!.intrinsicHeight)
                    invalidate()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            setClearIconVisible(text?.isNotEmpty() == true)
        } else {
            setClearIconVisible(false)
        }

        focusChangeListener?.apply { onFocusChange(v, hasFocus) }
    }

    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        focusChangeListener = l
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        touchListener = l
    }

    private fun setClearIconVisible(visible: Boolean) {
        // onTouch checks the visible flag, so a hidden icon's area does not swallow touches.
        clearDrawable?.setVisible(visible, false)
        // Start, top and bottom compound drawables are set to null on every call.
        setCompoundDrawables(null, null, if (visible) clearDrawable else null, null)
    }
}
