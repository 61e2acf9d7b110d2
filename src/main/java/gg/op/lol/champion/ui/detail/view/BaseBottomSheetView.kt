package ds

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** The content of a gen-3 bottom sheet: a title, a divider shown once the content is scrolled, then the content's layout. */
open class BaseBottomSheetView(context: Context) : LinearLayout(context) {

    val titleView = TextView(context).apply { setPadding(32, 32, 32, 16) }
    val divider = View(context).apply { setBackgroundColor(0xFFDDDDDD.toInt()); visibility = INVISIBLE }

    init {
        orientation = VERTICAL
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, 2))
    }

    /** Inflates [layout] through data binding below the title. */
    fun inflateBinding(@LayoutRes layout: Int): ViewDataBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), layout, this, true)

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun onContentScrolled(scrollY: Int) {
        divider.visibility = if (scrollY > 0) VISIBLE else INVISIBLE
    }

    /** Frees the sheet's media player, if it has one. */
    open fun releasePlayer() {
    }
}
