/*
 * Lets a WebView act as a nested scrolling child by forwarding each nested-scroll method to a
 * NestedScrollingChildHelper. onTouchEvent starts a vertical nested scroll on ACTION_DOWN. On
 * ACTION_MOVE it offers the movement to the parent, lets WebView handle the event, then reports to
 * the parent again. ACTION_UP or ACTION_CANCEL stops the nested scroll. Each event reaches WebView
 * with its y shifted by how far the parent has moved this view during the gesture.
 */
package gg.op.base.view.component

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper

/**
 * 중첩 스크롤을 지원하는 WebView
 */
class NestedWebView : WebView, NestedScrollingChild {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        android.R.attr.webViewStyle
    )

    /**
     * This body runs after the property initializers, so childHelper is usable here. The one- and
     * two-argument constructors reach this one; the four-argument constructor does not.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        isNestedScrollingEnabled = true
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyle, defStyleRes)

    private val childHelper: NestedScrollingChildHelper by lazy { NestedScrollingChildHelper(this) }
    /**
     * Reused arrays that the helper fills; index 1 holds the y value.
     */
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)
    private var lastY = 0
    /**
     * Total y distance the parent has moved this view since the last ACTION_DOWN, added onto each
     * event.
     */
    private var nestedOffsetY = 0

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return childHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
    }

    override fun hasNestedScrollingParent(): Boolean {
        return childHelper.hasNestedScrollingParent()
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return childHelper.isNestedScrollingEnabled()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result = false
        // A copy is shifted and handed to WebView so the caller's event stays unchanged. It is
        // recycled before returning.
        val trackedEvent = MotionEvent.obtain(event)
        val action = trackedEvent.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0
        }

        val eventY = trackedEvent.y.toInt()
        trackedEvent.offsetLocation(0f, nestedOffsetY.toFloat())
        // Any other action, such as a secondary pointer event, reaches neither WebView nor the
        // parent and returns false.
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up. For example, lastY 500 and eventY 450 give dy
                // 50; if the parent consumes 20 in pre-scroll, 30 remains.
                var dy = lastY - eventY

                // NestedPreScroll
                if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset)) {
                    dy -= scrollConsumed[1]
                    lastY = eventY - scrollOffset[1]
                    trackedEvent.offsetLocation(0f, (-scrollOffset[1]).toFloat())
                    nestedOffsetY += scrollOffset[1]
                }

                result = super.onTouchEvent(trackedEvent)

                // NestedScroll
                if (dispatchNestedScroll(0, scrollOffset[1], 0, dy, scrollOffset)) {
                    // When the parent moved the view, the event, nestedOffsetY and lastY are all
                    // shifted by the same offset.
                    trackedEvent.offsetLocation(0f, scrollOffset[1].toFloat())
                    nestedOffsetY += scrollOffset[1]
                    lastY -= scrollOffset[1]
                }
            }

            MotionEvent.ACTION_DOWN -> {
                result = super.onTouchEvent(trackedEvent)
                lastY = eventY
                // 2 = 세로 스크롤 축
                startNestedScroll(2)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                result = super.onTouchEvent(trackedEvent)
                stopNestedScroll()
            }
        }
        trackedEvent.recycle()
        return result
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.setNestedScrollingEnabled(enabled)
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return childHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        childHelper.stopNestedScroll()
    }
}
