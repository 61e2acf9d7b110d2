/*
 * Acts as a ViewPager, except that an IllegalArgumentException thrown while deciding whether to
 * intercept a touch is caught and treated as not intercepting.
 */
package gg.op.base.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class InterceptTouchViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            false
        }

    }
}
