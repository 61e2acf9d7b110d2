/*
 * Makes a square RelativeLayout whose side is the size from the parent's height spec, whatever the
 * width spec says.
 */
package gg.op.base.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

class HeightSquareRelativeLayout : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        // Passed for both axes, so a height size of 0 gives a 0 by 0 layout.
        val newSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
        super.onMeasure(newSpec, newSpec)
    }
}
