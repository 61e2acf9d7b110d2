/*
 * Checks ClearableEditText's clear icon. The end icon shows only while the field has focus and
 * text. A tap inside the icon empties the text and removes the error, which also hides the icon
 * again. Without focus, no icon shows and a tap near the right edge leaves the text alone.
 */
package gg.op.base.view.component

import android.os.Looper
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClearableEditTextTest {

    /**
     * The view is set as content and the looper is idled so that it is laid out. Touch coordinates
     * below rely on its real width and height.
     */
    private fun editText(): ClearableEditText {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val edit = ClearableEditText(activity)
        activity.setContentView(edit)
        shadowOf(Looper.getMainLooper()).idle()
        return edit
    }

    @Test
    fun focusedAndTypedIntoShowsIconWhoseTapClearsTextAndError() {
        val edit = editText()
        edit.requestFocus()
        // Index 2 of compoundDrawables is the right-hand drawable.
        assertNull("empty: no icon", edit.compoundDrawables[2])

        edit.setText("faker")
        val icon = edit.compoundDrawables[2]
        assertNotNull("typed into: clear icon", icon)

        edit.error = "wrong"
        // Aims at the icon's centre, which lies half the icon's width left of the inner edge of
        // the right padding.
        val x = (edit.width - edit.paddingRight - icon!!.intrinsicWidth / 2).toFloat()
        val y = edit.height / 2f
        // The view gets both DOWN and UP, a full tap, because the icon's handling is tested as a
        // real click.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))

        assertEquals("", edit.text.toString())
        assertNull(edit.error)
        assertNull("emptied: icon gone", edit.compoundDrawables[2])
    }

    @Test
    fun unfocusedTextShowsNoIconAndTapsLeaveTheText() {
        val edit = editText()
        edit.setText("faker")
        edit.clearFocus()
        assertNull(edit.compoundDrawables[2])

        // This is one pixel left of the right padding, where the icon would sit. It shows that an
        // unfocused field ignores the tap.
        val x = (edit.width - edit.paddingRight - 1).toFloat()
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, edit.height / 2f, 0))
        assertEquals("faker", edit.text.toString())
    }
}
