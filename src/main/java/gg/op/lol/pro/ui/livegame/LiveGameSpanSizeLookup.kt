package livegame

import androidx.recyclerview.widget.GridLayoutManager

/** The first row (the count, or the no-result text) spans both columns; the players take one each. */
class LiveGameSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = if (position == 0) 2 else 1
}
