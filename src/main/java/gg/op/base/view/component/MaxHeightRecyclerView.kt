package gg.op.base.view.component

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

/**
 * set maxHeight property to the recyclerView
 */
class MaxHeightRecyclerView: RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * null means no cap, and the incoming height spec passes through unchanged.
     */
    private var maxHeight: Int? = null

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The Max Height, in pixels, that this recyclerview will grow to
        val maxHeight = maxHeight
        var heightSpec = heightSpec
        if (maxHeight != null) {
            // Replaces the parent's height spec entirely, so an EXACTLY or smaller parent limit is
            // ignored and the list grows up to maxHeight.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, heightSpec)
    }

    /**
     * @param maxHeight  The Max Height, in pixels, that this recyclerview will grow to
     *
     * Resets the max height of this recyclerview
     */
    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
        // invalidate only redraws. The new cap takes effect on the next measure pass.
        invalidate()
    }
}
