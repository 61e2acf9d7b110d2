/*
 * ViewPager whose paging can be switched off at runtime. With scrolling enabled it behaves as a
 * normal pager. With scrolling disabled, isTouchEnabled true means touches are not intercepted and
 * pass to the pages. isTouchEnabled false means the pager intercepts and consumes every touch, so
 * the pages receive none.
 */
package gg.op.base.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class CustomViewPager: ViewPager {
    private var isScrollEnabled = true
    private var isTouchEnabled = true

    constructor(context: Context) : super(context) {
        setScrollEnabled(true)
        setIsTouchEnabled(true)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        setScrollEnabled(true)
        setIsTouchEnabled(true)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isScrollEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            !isTouchEnabled
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Exceptions from the superclass touch handling are printed. The method then falls through
        // to the same !isTouchEnabled result used when scrolling is off.
        try {
            if (isScrollEnabled) {
                return super.onTouchEvent(ev)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return !isTouchEnabled
    }

    fun setIsTouchEnabled(isTouchEnabled: Boolean) {
        this.isTouchEnabled = isTouchEnabled
    }

    fun setScrollEnabled(scrollEnabled: Boolean) {
        isScrollEnabled = scrollEnabled
    }
}
