package b3

import androidx.core.widget.NestedScrollView
import ds.BaseBottomSheetView

/** Tells a bottom sheet ([kind] 3: its content) how far its content is scrolled. */
class ScrollChangeListener(private val view: BaseBottomSheetView, private val kind: Int) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (kind == 3) view.onContentScrolled(scrollY)
    }
}
