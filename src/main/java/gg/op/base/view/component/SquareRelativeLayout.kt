/*
 * Makes a square RelativeLayout, choosing the side from the parent's measure specs.
 */
package gg.op.base.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

class SquareRelativeLayout : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        var newSize: Int
        // An exact positive width wins, then an exact positive height; otherwise the smaller size
        // is used. For example, width AT_MOST 400 and height AT_MOST 300 give 300 by 300.
        if (widthMode == View.MeasureSpec.EXACTLY && widthSize > 0) {
            newSize = widthSize
        } else if (heightMode == View.MeasureSpec.EXACTLY && heightSize > 0) {
            newSize = heightSize
        } else if (widthSize >= heightSize) {
            newSize = heightSize
        } else {
            newSize = widthSize
        }

        val newSpec = MeasureSpec.makeMeasureSpec(
            newSize,
            MeasureSpec.EXACTLY
        )
        super.onMeasure(newSpec, newSpec)


    }
}
