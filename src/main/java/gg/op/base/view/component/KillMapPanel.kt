/*
 * Draws kill markers over a map. getZoomBounds turns each marker's map coordinates into pixel
 * bounds from the map size given to setMapSize and the visible map rectangle passed as
 * movePosition. addKillDrawable and displayZoomInPosition append drawables to mKillList and their
 * map coordinates to mRectList. movePositionByZoomScale rebuilds repositioned copies from those
 * rects into mCopyKillList, and onDraw draws the copies when there are any, otherwise the
 * originals. setUserId selects which markers are green, and setMapSize must succeed before any
 * bounds are computed, since mMaxMapSize stays 0 until then.
 */
package gg.op.base.view.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import gg.op.base.callback.ICallback
import gg.op.lol.android.R
import gg.op.pubg.android.models.match.MatchDeath

class KillMapPanel : View {
    private var callback: ICallback? = null
    /**
     * Markers keep the bounds computed when they were added. Index n pairs with index n of
     * mRectList.
     */
    private val mKillList = ArrayList<Drawable>()
    private val mCopyKillList = ArrayList<Drawable>()
    /**
     * Holds each marker's map coordinates truncated to Int. Only left and top are read back, in
     * movePositionByZoomScale.
     */
    private val mRectList = ArrayList<Rect>()
    private var mImgSize = 0
    private var mZoomImgSize = 0
    private var mMaxMapSize = 0.0
    private var mScale = 0.0
    private var mViewSize = 0
    private var userId = ""

    constructor(context: Context) : super(context) {
        val scale = context.resources.displayMetrics.density
        // Marker size is 10 dp in pixels, e.g. 30 px at density 3.
        mImgSize = (10 * scale).toInt()
        mZoomImgSize = (16 * scale).toInt()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val scale = context.resources.displayMetrics.density
        mImgSize = (10 * scale).toInt()
        mZoomImgSize = (16 * scale).toInt()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val scale = context.resources.displayMetrics.density
        mImgSize = (10 * scale).toInt()
        mZoomImgSize = (16 * scale).toInt()
    }

    private fun drawPin(canvas: Canvas?, drawableList: List<Drawable>) {
        for (drawable in drawableList) {
            // With a null canvas nothing is drawn, but each drawable is still invalidated.
            canvas?.let { drawable.draw(it) }
            drawable.invalidateSelf()
        }
    }

    fun addKillDrawable(x: Double, y: Double, victim: String, movePosition: RectF) {
        var attackIcon: Drawable? = null

        // The X is green when the victim is the user from setUserId, orange otherwise.
        if (victim == userId) {
            attackIcon = ContextCompat.getDrawable(context, R.drawable.svg_icon_pubg_x_green_500)
        } else {
            attackIcon = ContextCompat.getDrawable(
                context,
                R.drawable.svg_icon_pubg_x_orange_500
            )
        }

        val mapSizeX = x
        val mapSizeY = y

        val xPosition = mapSizeX.toInt()
        val yPosition = mapSizeY.toInt()

        val rect = Rect(xPosition, yPosition, xPosition + mImgSize, yPosition + mImgSize)
        attackIcon?.setBounds(getZoomBounds(mapSizeX, mapSizeY, movePosition))

        mRectList.add(rect)

        if (attackIcon != null) {
            mKillList.add(attackIcon)
        }

        invalidate()

    }

    fun displayZoomInPosition(death: MatchDeath, movePosition: RectF) {

        // With the copies gone, onDraw shows mKillList, including the markers added below.
        if (!mCopyKillList.isEmpty()) {
            // 확대시에 복사되었던 데이터를 비운다.
            mCopyKillList.clear()
        }

        val killer = death.killer

        val victim = death.victim

        if (killer != null) {

            var icon: Drawable? = null
            // The killer gets an oval and the victim an X, each green when it is the user.
            if (userId == killer.participant_id) {
                icon =
                    ContextCompat.getDrawable(context, R.drawable.oval_green_500)
            } else {
                icon =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.oval_orange_500
                    )
            }

            val killerPosition = killer.position
            // A missing position falls back to 0.0, which puts the marker at the map origin.
            val killMapX = killerPosition?.x ?: 0.0
            val killMapY = killerPosition?.y ?: 0.0

            val xPosition = killMapX.toInt()
            val yPosition = killMapY.toInt()

            val rect = Rect(xPosition, yPosition, xPosition + mImgSize, yPosition + mImgSize)
            icon?.bounds = getZoomBounds(killMapX, killMapY, movePosition)

            if (icon != null) {
                mKillList.add(icon)
            }

            mRectList.add(rect)

            invalidate()
        }

        if (victim != null) {
            val icon: Drawable?
            if (userId == victim.participant_id) {
                icon =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.svg_icon_pubg_x_green_500
                    )
            } else {
                icon =
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.svg_icon_pubg_x_orange_500
                    )
            }

            val victimPosition = victim.position
            val victimMapX = victimPosition?.x ?: 0.0
            val victimMapY = victimPosition?.y ?: 0.0

            val xPosition = victimMapX.toInt()
            val yPosition = victimMapY.toInt()

            val rect = Rect(xPosition, yPosition, xPosition + mImgSize, yPosition + mImgSize)
            icon?.bounds = getZoomBounds(victimMapX, victimMapY, movePosition)

            if (icon != null) {
                mKillList.add(icon)
            }
            mRectList.add(rect)
            invalidate()
        }
    }

    fun getZoomBounds(x: Double, y: Double, movePosition: RectF): Rect {
        // 지도 좌표를 확대된 화면 좌표로 변환
        val zoomScale =
            mMaxMapSize / (Math.abs(movePosition.left) + Math.abs(movePosition.right))
        // Example: mMaxMapSize 8000, left 0 and right 800 give zoomScale 10. x 4000 becomes 400,
        // minus mImgSize / 2 (15 at 30 px) gives 385, so the square spans 385 to 415, centred on
        // the point.
        val resultX = Math.round(x / zoomScale + movePosition.left - mImgSize / 2).toInt()
        val resultY = Math.round(y / zoomScale + movePosition.top - mImgSize / 2).toInt()
        return Rect(resultX, resultY, resultX + mImgSize, resultY + mImgSize)
    }

    fun movePositionByZoomScale(zoomScale: Float, movePosition: RectF) {

        if (!mCopyKillList.isEmpty()) {
            // 확대시에 복사되었던 데이터를 비운다.
            mCopyKillList.clear()
        }

        // Below 1 the copies stay empty, so onDraw falls back to the original bounds.
        if (zoomScale < 1) {
            return
        }

        var mapPosition: Rect
        var drawableIndex = 0
        var index = 0
        for (drawable in mKillList) {
            for (rect in mRectList) {
                // drawable 의 index 가 같은놈끼리 찾아선 , drawable 을 복사하여 bounds rect 위치값을 변경해준다.
                mapPosition = rect
                // Only the rect at the same index as the drawable is used, pairing the two lists
                // by position.
                if (index == drawableIndex) {
                    // A separate mutated drawable gets its own bounds, so the original in
                    // mKillList keeps its position.
                    val newDrawable = drawable.constantState?.newDrawable()?.mutate()
                    newDrawable?.bounds = getZoomBounds(
                        mapPosition.left.toDouble(),
                        mapPosition.top.toDouble(),
                        movePosition
                    )
                    if (newDrawable != null) {
                        mCopyKillList.add(newDrawable)
                    }
                }
                drawableIndex++
            }
            drawableIndex = 0
            index++
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (mCopyKillList.isEmpty()) {
            drawPin(canvas, mKillList)
        } else {
            drawPin(canvas, mCopyKillList)
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        // Records the current width for getViewSize and setMapSize.
        mViewSize = width
    }

    fun getViewSize(): Int {
        return mViewSize
    }

    fun reset() {
        mRectList.clear()
        mCopyKillList.clear()
        mKillList.clear()
        invalidate()
    }

    fun setCallback(callback: ICallback) {
        this.callback = callback
    }

    fun setMapSize(size: Double) {
        // Has no effect until the view has a positive width. For example, size 8000 on an 800 px
        // view gives mScale 10.
        if (mViewSize == 0) {
            mViewSize = width
        }

        if (mViewSize > 0) {
            mMaxMapSize = size
            mScale = mMaxMapSize / mViewSize
        }
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }
}
