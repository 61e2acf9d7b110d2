/*
 * Lays visible children out left to right, wrapping to a new row when the next child would pass
 * the content width. onMeasure measures every child, keeps the tallest child height plus vertical
 * spacing in lineHeight, and sets the layout's height. onLayout places the children and steps rows
 * by that lineHeight, so it relies on a measure pass having run first. It also records the tag of
 * each child that starts a row in tagList.
 */
package gg.op.base.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class FlowLayout : ViewGroup {
    // 한 줄의 최대 높이
    private var lineHeight = 0

    // 새줄 리스트
    private val tagList = mutableListOf<Any?>()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Inside this class LayoutParams is the nested type, so a child added without params gets 1 px
     * horizontal and vertical spacing.
     */
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return LayoutParams(1, 1)
    }

    // 새줄 리스트 반환
    fun getNewLineTagList(): MutableList<Any?> {
        return tagList
    }

    // Layout 내에서 view 들 배치해주기
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l - paddingLeft - paddingRight
        var x = paddingLeft // 현재 x 위치
        var y = paddingTop // 현재 y 위치

        val childCount = childCount
        for (i : Int in 0..childCount-1) {
            if (getChildAt(i).visibility == View.GONE) {
                continue
            }
            val childWidth = getChildAt(i).measuredWidth // view 너비
            val childHeight = getChildAt(i).measuredHeight // view 높이
            val lp : LayoutParams = getChildAt(i).layoutParams as LayoutParams

            // layout width 가 view 너비를 넘을시 다음줄로 배치
            if (x + childWidth > width) {
                // Every row is stepped by the same lineHeight left by the last onMeasure: the
                // tallest visible child plus its spacing, not this row's own height.
                x = paddingLeft
                y += lineHeight
                // Added on each layout pass and never cleared here, so tags build up until
                // removeNewLineTagList runs. A null tag is stored as an empty string.
                tagList.add(getChildAt(i).tag ?: "")
            }

            // view 를 위치시킨다.
            getChildAt(i).layout(x, y, x + childWidth, y + childHeight)
            x += childWidth + lp.horizontal_spacing // 배치된 다음 view 의 위치를 update
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize: Int = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize: Int = MeasureSpec.getSize(heightMeasureSpec)

        val maxWidth: Int = widthSize - (paddingLeft + paddingRight)
        val maxHeight: Int = heightSize - (paddingTop + paddingBottom)

        val childCount = childCount

        var x = paddingLeft // 현재 x 위치
        var y = paddingTop // 현재 y 위치

        // Children are capped at the available height only under AT_MOST. Under EXACTLY or
        // UNSPECIFIED they may take any height.
        val childHeightMeasureSpec = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        } else {
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        }

        // 최대 height 데이터 초기화
        lineHeight = 0

        for (i : Int in 0..childCount-1) {
            val child = getChildAt(i)

            if (child.visibility == View.GONE) {
                continue
            }

            val lp = child.layoutParams as LayoutParams

            // view의 너비, 높이 지정
            child.measure(
                MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                childHeightMeasureSpec
            )

            val childWidth = child.measuredWidth
            lineHeight = Math.max(lineHeight, child.measuredHeight + lp.vertical_spacing)

            // Example: maxWidth 300, paddingLeft 0, children 120 wide with spacing 10. x goes 0,
            // 130, 260, and the third child wraps because 260 + 120 > 300.
            if (x + childWidth > maxWidth) {
                x = paddingLeft
                y += lineHeight
            }

            x += childWidth + lp.horizontal_spacing
        }

        // get Height
        when (MeasureSpec.getMode(heightMeasureSpec)) {
            // UNSPECIFIED takes the content height and AT_MOST takes the smaller of content and
            // given size. EXACTLY keeps the given size, and width always keeps the given size.
            MeasureSpec.UNSPECIFIED -> {
                heightSize = y + lineHeight + paddingBottom
            }
            MeasureSpec.AT_MOST -> {
                if (y + lineHeight + paddingBottom < heightSize) {
                    heightSize = y + lineHeight + paddingBottom
                }
            }
            MeasureSpec.EXACTLY -> {
            }
        }

        // view 의 너비, 높이 지정
        setMeasuredDimension(widthSize, heightSize)
    }

    // 새줄 리스트 초기화
    fun removeNewLineTagList() {
        tagList.clear()
    }

    /**
     * Any non-null params pass unchanged, so children must already carry FlowLayout.LayoutParams
     * for the casts in onMeasure and onLayout.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p != null
    }

    // 아이템간 거리 조절을 위한 LayoutParams
    class LayoutParams(
        val horizontal_spacing: Int,
        val vertical_spacing: Int
    ) : ViewGroup.LayoutParams(0, 0)

}// end FlowLayout Class
