/*
 * Takes two taps and draws the line through them, extended past the screen edges, in three passes:
 * a wide band, a narrower band over it, then a dashed stroke. mMax holds the display width read in
 * the constructors. It sets both the extension length and the band widths. The first tap stores
 * the start point. The second stores the end, rebuilds the paints, recomputes the endpoints,
 * redraws and fires the callback. Later taps are ignored until reset zeroes the count and makes
 * every paint transparent.
 */
package gg.op.base.view.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import gg.op.base.callback.ICallback

import kotlin.math.abs

/**
 * Draws a dashed line with zone bands through the first two touched points.
 */
class DrawingPanel : View, View.OnTouchListener {
    constructor(context: Context) : super(context) {
        val m = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = m.defaultDisplay
        val pt = Point()
        d.getSize(pt)
        mMax = pt.x

        isFocusable = true
        isFocusableInTouchMode = true

        initPaint()

        setOnTouchListener(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val m = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = m.defaultDisplay
        val pt = Point()
        d.getSize(pt)
        mMax = pt.x

        isFocusable = true
        isFocusableInTouchMode = true

        initPaint()

        setOnTouchListener(this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val m = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = m.defaultDisplay
        val pt = Point()
        d.getSize(pt)
        mMax = pt.x

        isFocusable = true
        isFocusableInTouchMode = true

        initPaint()

        setOnTouchListener(this)
    }

    private val mPaint = Paint()
    private val mPaintRedZone = Paint()
    private val mPaintYellowZone = Paint()

    private var mStartX = 0f
    private var mStartY = 0f
    private var mEndX = 0f
    private var mEndY = 0f

    private var mTouchCount = 0
    /**
     * Display width in pixels at construction. Each constructor sets it before initPaint because
     * the band widths depend on it.
     */
    private val mMax: Int

    private var mCallback: ICallback? = null

    /**
     * Replaces the two tapped points with the ends of the line y = inc·x + n, extended to 300 px
     * before the origin and to mMax + 300. inc and n are taken from the taps before they are
     * overwritten.
     */
    private fun calcLineCoordinate() {
        val inc = (mEndY - mStartY) / (mEndX - mStartX)
        val n = mStartY - inc * mStartX
        val width = (mMax + 300).toFloat()
        // Equal y values give a horizontal line spanning x from 0 to width. Equal points make inc
        // NaN, and they also end up in this branch through the y test.
        if (abs(inc) == 0f || mStartY == mEndY) {
            mStartX = 0f
            mEndX = width
        } else if (mStartX == mEndX) {
            mStartY = 0f
            mEndY = width
        } else {
            // Negative slope: x runs from -300 to width. Taps (0,100) and (100,0) with mMax 1080
            // give inc -1 and n 100, so the ends are (-300,400) and (1380,-1280).
            if (inc < 0) {
                mStartX = -300f
                mStartY = mStartX * inc + n
                mEndX = width
                mEndY = mEndX * inc + n
            } else if (inc > 0 && inc <= 1) {
                mStartX = -300f
                mStartY = mStartX * inc + n
                mEndX = (width - n) / inc
                mEndY = width
            } else {
                mStartX = (-300 - n) / inc
                mStartY = -300f
                mEndX = (width - n) / inc
                mEndY = width
            }
        }
        // postInvalidate schedules the redraw, so this call also works off the UI thread.
        postInvalidate()
    }

    private fun initPaint() {
        mPaint.apply {
            isAntiAlias = true
            strokeWidth = 10f
            color = Color.parseColor("#80FFFFFF")
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(10f, 5f, 10f, 5f), 1f)
        }

        mPaintRedZone.apply {
            isAntiAlias = true
            // Red band is 2/8 of the display width and yellow is 3/8; mMax 1080 gives 270 and 405
            // px. onDraw paints yellow first, so it shows on both sides of the red.
            strokeWidth = (mMax / 8f).times(2)
            color = Color.parseColor("#80A0210C")
        }

        mPaintYellowZone.apply {
            isAntiAlias = true
            strokeWidth = (mMax / 8f).times(3)
            color = Color.parseColor("#33ffda0a")
        }

    }

    /**
     * Order matters: each later, narrower stroke is drawn on top of the earlier ones.
     */
    override fun onDraw(canvas: Canvas?) {
        canvas?.drawLine(mStartX, mStartY, mEndX, mEndY, mPaintYellowZone)
        canvas?.drawLine(mStartX, mStartY, mEndX, mEndY, mPaintRedZone)
        canvas?.drawLine(mStartX, mStartY, mEndX, mEndY, mPaint)
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN counts as a tap. From the third tap on, the event is consumed and
            // the line is left unchanged.
            mTouchCount++
            if (mTouchCount > 2) {
                return true
            }

            if (mTouchCount % 2 == 0) {
                mEndX = event.x
                mEndY = event.y
                val diff = abs(mStartX - mEndX)

                // Paints are rebuilt here because reset strips them, so a fresh pair of taps after
                // a reset draws visibly again.
                initPaint()

                calcLineCoordinate()

                mCallback?.callback()
            } else {
                mStartX = event.x
                mStartY = event.y
            }
        }
        // Returning false lets the view's own touch handling continue after a tap is recorded.
        return false
    }

    /**
     * Paint.reset clears stroke width and style, and color 0 makes all three paints fully
     * transparent. This hides the line on the next draw while the old coordinates stay. The next
     * two taps rebuild the paints in onTouch.
     */
    fun reset() {
        mPaint.reset()
        mPaintRedZone.reset()
        mPaintYellowZone.reset()

        mPaint.color = 0
        mPaintRedZone.color = 0
        mPaintYellowZone.color = 0

        mTouchCount = 0

        postInvalidate()
    }

    fun setCallback(callback: ICallback) {
        mCallback = callback
    }
}
